/*
 * Maps lottery and play ids to display names and fixed multipliers, and splits the bet strings
 * used for display into lists. In those strings "$" separates entries and "," separates the
 * numbers within one bet. "|" marks the positions of a direct pick, and "%" separates the data
 * part from the rank part of an omission string. All methods are static and keep no state. Most of
 * the splitting methods expect a non-null string.
 */
package com.peldevex.app.android.utils;

import com.peldevex.app.android.bean.OmitDataBean;

import java.util.ArrayList;
import java.util.List;

public class LotteryTypeUtils {

    /**
     * Only lotId 22 has names. Any other lot id, or an unlisted play id, gives an empty string.
     */
    public static String getLotteryTypeName(int lotId, int playId) {
        String typeName = "";
        switch (lotId) {
            case 22:
                typeName = getSDWF(playId);
                break;
        }
        return typeName;
    }

    private static String getSDWF(int type) {
        String name = "";
        switch (type) {
            case 22001:
                name = "山东十一选五—任选2";
                break;
            case 22002:
                name = "山东十一选五—任选2胆拖";
                break;
            case 22003:
                name = "山东十一选五—任选3";
                break;
            case 22004:
                name = "山东十一选五—任选3胆拖";
                break;
            case 22005:
                name = "山东十一选五—任选4";
                break;
            case 22006:
                name = "山东十一选五—任选4胆拖";
                break;
            case 22007:
                name = "山东十一选五—任选5";
                break;
            case 22008:
                name = "山东十一选五—任选5胆拖";
                break;
            case 22009:
                name = "山东十一选五—任选6";
                break;
            case 22010:
                name = "山东十一选五—任选6胆拖";
                break;
            case 22011:
                name = "山东十一选五—任选7";
                break;
            case 22012:
                name = "山东十一选五—任选7胆拖";
                break;
            case 22013:
                name = "山东十一选五—任选8";
                break;
            case 22014:
                name = "山东十一选五—前1";
                break;
            case 22015:
                name = "山东十一选五—前2";
                break;
            case 22016:
                name = "山东十一选五—前2组选";
                break;
            case 22017:
                name = "山东十一选五—组选胆拖";
                break;
            case 22018:
                name = "山东十一选五—前3直选";
                break;
            case 22019:
                name = "山东十一选五—前3组选";
                break;
            case 22020:
                name = "山东十一选五—前3组选胆拖";
                break;
        }

        return name;
    }

    /**
     * 判断投注是否为遗漏
     */
    public static boolean isOmit(String str) {

        // The input must be non-null; any "%" marks it as omission data for getOmitData.
        return str.indexOf("%") != -1;

    }

    /**
     * 遗漏的数据
     */
    public static ArrayList<OmitDataBean> getOmitData(String str) {
        // Pairs the ranks after "%" with the "$"-separated data before it, by index. For example,
        // "a$b%1,2" gives (rank 1, data a) and (rank 2, data b). A string without "%", or with
        // fewer data entries than ranks, throws inside the try. The exception is swallowed, and
        // the entries built so far are returned, which may be none.
        ArrayList<OmitDataBean> omitDataBeen = new ArrayList<>();
        try {
            String[] arrys = str.split("%");
            String[] omits = arrys[1].split(",");

            String[] omitsybl = arrys[0].split("\\$");

            OmitDataBean omitDataBean;
            for (int i = 0; i < omits.length; i++) {
                omitDataBean = new OmitDataBean();
                omitDataBean.setRank(omits[i]);
                omitDataBean.setData(omitsybl[i]);
                omitDataBeen.add(omitDataBean);
            }
        } catch (Exception e){

        }
        return omitDataBeen;
    }

    /**
     * 任选数据
     */
    public static String[] getRxData(String str) {
        String[] arrys = str.split("\\$");
        return arrys;
    }

    /**
     * 任选的list数据
     */
    public static List<String> getRxListData(String str) {
        String[] arrys = str.split("\\$");
        return arryToList(arrys);
    }

    /**
     * Pairs each "$"-separated rank with the entry at the same index in str. str must have at
     * least as many entries as there are ranks, or get throws IndexOutOfBoundsException.
     */
    public static List<OmitDataBean> getOmitDatas(String ranks, List<String> str) {
        List<OmitDataBean> list = new ArrayList<>();
        String[] arry = ranks.split("\\$");
        for (int i = 0; i < arry.length; i++) {
            OmitDataBean omitDataBean = new OmitDataBean();
            omitDataBean.setRank(arry[i]);
            omitDataBean.setData(str.get(i));
            list.add(omitDataBean);
        }
        return list;
    }

    /**
     * Builds the same pairs as the two-argument version, then returns a subList view of the first
     * size entries. A size larger than the list returns everything; a negative size makes subList
     * throw.
     */
    public static List<OmitDataBean> getOmitDatas(String ranks, List<String> str, int size) {
        List<OmitDataBean> list = new ArrayList<>();
        String[] arry = ranks.split("\\$");
        for (int i = 0; i < arry.length; i++) {
            OmitDataBean omitDataBean = new OmitDataBean();
            omitDataBean.setRank(arry[i]);
            omitDataBean.setData(str.get(i));
            list.add(omitDataBean);
        }
        // Returns at most size entries.
        return list.subList(0, Math.min(size, list.size()));
    }

    public static List<String> getRxListData(String str, int size) {
        String[] arrys = str.split("\\$");
        return arryToList(arrys, size);
    }

    /**
     * 数组转换成数组list
     */
    public static List<String> arryToList(String[] arry) {
        List<String> list = new ArrayList<>();
        for (String str : arry) {
            list.add(str);
        }
        return list;
    }

    /**
     * 遗漏的排名
     */
    public static List<String> omitArryToList(String[] arry) {
        List<String> list = new ArrayList<>();
        for (String str : arry) {
            list.add("排名" + str);
        }
        return list;
    }

    /**
     * Adds the fixed prefix to each entry, stopping after size entries. A size of 0 or below gives
     * an empty list.
     */
    public static List<String> omitArryToList(String[] arry, int size) {
        List<String> list = new ArrayList<>();
        int addSize = 0;
        for (String str : arry) {
            if (addSize >= size) {
                break;
            }
            list.add("排名" + str);
            addSize++;
        }
        return list;
    }

    /**
     * Copies at most size entries in order. For example, ["1","2","3"] with size 2 gives
     * ["1","2"], and a size of 0 or below gives an empty list.
     */
    public static List<String> arryToList(String[] arry, int size) {
        List<String> list = new ArrayList<>();
        int addSize = 0;
        for (String str : arry) {
            if (addSize >= size) {
                break;
            }
            list.add(str);
            addSize++;
        }
        return list;
    }

    /**
     * 获取每一注
     */
    public static List<String> getOneBetData(String str) {
        List<String> list = new ArrayList<>();
        // An empty string gives an empty list. The length check on the split result matters
        // because a string of only commas, such as ",,", splits into an empty array.
        if (str.length() > 0) {
            String[] arry = str.split(",");
            if (arry.length > 0) {
                for (String st : arry) {
                    list.add(st);
                }
            }
        }
        return list;
    }

    public static boolean isZX(String str) {
        return str.indexOf("|") != -1;
    }

    /**
     * Rewrites each "$"-separated entry so that "|" becomes ",". For example, "1|2$3|4" gives
     * ["1,2", "3,4"]. The array from getRxData is changed in place and returned; it is a new array
     * from split, so no caller's data is touched.
     */
    public static String[] getZXData(String str) {
        String[] rxData = getRxData(str);

        for (int i = 0; i < rxData.length; i++) {
            String[] rxs = rxData[i].split("\\|");
            StringBuilder st = new StringBuilder();
            for (int j = 0; j < rxs.length; j++) {
                if (j == 0) {
                    st.append(rxs[j]);
                } else {
                    st.append("," + rxs[j]);
                }

            }
            rxData[i] = st.toString();
        }

        return rxData;
    }

    public static List<String> getZXListData(String str) {
        String[] arrys = getZXData(str);
        return arryToList(arrys);
    }

    public static List<String> getZXListData(String str, int size) {
        String[] arrys = getZXData(str);
        return arryToList(arrys, size);
    }
    /**
     * 获取赔率
     */
    public static int getMonery(int lotId, int playId) {
        // The play's offset within its lottery is playId - lotId * 1000. For example, lotId 22 and
        // playId 22005 give 5, which maps to 78. An offset not in the table, such as 2, keeps the
        // default of 1.
        int monery = 1;
        int id = playId - lotId * 1000;

        switch (id) {
            case 1:
                monery = 6;
                break;
            case 3:
                monery = 19;
                break;
            case 5:
                monery = 78;
                break;
            case 7:
                monery = 540;
                break;
            case 9:
                monery = 90;
                break;
            case 11:
                monery = 26;
                break;
            case 13:
                monery = 9;
                break;
            case 14:
                monery = 13;
                break;
            case 15:
                monery = 130;
                break;
            case 16:
                monery = 65;
                break;
            case 18:
                monery = 1170;
                break;
            case 19:
                monery = 195;
                break;

        }
        return monery;
    }
}
