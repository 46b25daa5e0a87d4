/*
 * Hosts a live-score screen that places a football live fragment in R.id.content and lets the user
 * filter games by date and name through a dialog. GameEvent messages from the EventBus supply two
 * data sets, tagged -1 and 1, and PageEvent stores page, which decides which set the dialog, the
 * grid taps and the select buttons work on. The dialog shows a spinner of dates over a
 * three-column grid of that date's game names, all selected at first. Selection changes rebuild
 * choosename as a comma-joined list of names, and OK posts a RequestEvent carrying the page tag,
 * choosename and choosedate.
 */
package com.peldevex.app.android.act;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerViewAdapter;
import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.GameAdapter;
import com.peldevex.app.android.bean.GameEvent;
import com.peldevex.app.android.bean.event.PageEvent;
import com.peldevex.app.android.bean.event.RequestEvent;
import com.peldevex.app.android.fragment.live.basketball.BasketballLiveFrag;
import com.peldevex.app.android.fragment.live.football.FootballLiveFrag;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveActivity extends AppCompatActivity implements View.OnClickListener, GameAdapter.ClickListener,
        DragSelectRecyclerViewAdapter.SelectionListener {

    @BindView(R.id.img_dialog)
    ImageView imgDialog;
    @BindView(R.id.img_choose)
    ImageView imgChoose;
    /**
     * Filled by a GameEvent of type -1; entry i is a map whose key is the date at position i of
     * nendDate, so the two must stay aligned by position.
     */
    private List<HashMap<String, String[]>> nendGameList;
    /**
     * nendDate feeds the spinner for the -1 set; nendGameName holds the names now in the grid, and
     * the adapter's selected indices point into it.
     */
    private String[] nendDate, nendGameName;
    private Fragment[] fragments;
    private Dialog basketballDialog, footballDialog;
    private int currentId;
    private FootballLiveFrag footballLiveFrag;
    private BasketballLiveFrag basketballLiveFrag;
    private boolean isChoose = false;
    /**
     * Set only by PageEvent; -1 selects the nend fields, and any other value selects the end
     * fields.
     */
    private int page = -1;
    /**
     * Counterparts of the nend fields for the data set tagged 1.
     */
    private String[] endDate, endGameName;
    private List<HashMap<String, String[]>> endGameList;
    private GameAdapter nendGameAdapter, endGameAdapter;
    /**
     * The filter sent on OK: choosedate is set when the dialog opens and on every spinner change,
     * while choosename is set only by the selection listeners.
     */
    private String choosename, choosedate;
    /**
     * Reassigned each time a dialog is built, so they always refer to the buttons of the latest
     * dialog.
     */
    private Button btnALL, btnCancelF,btnCancelB, btnOkF,btnOkB, btnNONE;
    private int index;

    @OnClick(R.id.img_dialog)
    public void dialog() {
        // Before any GameEvent arrives both lists are the empty ones made in initView, so
        // showFtbDialog returns without showing anything.
        if (page == -1) {
            showFtbDialog(nendDate, nendGameList, -1);
        } else {
            showFtbDialog(endDate, endGameList, 1);
        }
    }

    @OnClick(R.id.img_choose)
    public void choose() {
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_live_main);
        // Must run before initView, which reads ivBack.
        ButterKnife.bind(this);
        initView();
        // Event handlers stay active until the matching unregister in onDestroy; each GameEvent
        // replaces a list that initView set to empty.
        EventBus.getDefault().register(this);
    }

    protected void initView() {
        // A missing "tab" extra defaults to true; only an explicit false hides the back button.
        boolean isShowBack = getIntent().getBooleanExtra("tab", true);
        if (!isShowBack) {
            ivBack.setVisibility(View.GONE);
        }
        endGameList = new ArrayList<>();
        nendGameList = new ArrayList<>();
        // When the activity is recreated, the fragment manager already holds the football fragment
        // in R.id.content, so that instance is reused.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content);
        footballLiveFrag = restored instanceof FootballLiveFrag ? (FootballLiveFrag) restored : new FootballLiveFrag();
        basketballLiveFrag = new BasketballLiveFrag();
        fragments = new Fragment[]{footballLiveFrag, basketballLiveFrag};
        //显示fragment
        if (restored != footballLiveFrag) {
            // Runs only on a fresh start; after recreation footballLiveFrag is the restored
            // instance, and adding it again would put a second copy in the container.
            getSupportFragmentManager().beginTransaction().add(R.id.content, footballLiveFrag).show(footballLiveFrag).commit();
        }
    }

    /**
     * type -1 writes the nend fields and any other value writes the end fields. date must be
     * non-empty and aligned with gameList, because date[0] picks the first date's games.
     */
    private void showFtbDialog(String[] date, final List<HashMap<String, String[]>> gameList, final int type) {
        // Any exception while building the dialog is printed and swallowed, so the dialog just
        // does not appear.
        try {
            // A null or empty list returns before anything is inflated.
            if (gameList == null || gameList.size() == 0)
                return;
            final View view = getLayoutInflater().inflate(R.layout.layout_dialog_football, null);

            btnALL = (Button) view.findViewById(R.id.btnALL);
            btnNONE = (Button) view.findViewById(R.id.btnNONE);
            btnALL.setOnClickListener(this);
            btnNONE.setOnClickListener(this);

            final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            final Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, date);

            //默认显示第一个日期的对阵
            HashMap<String, String[]> gameArray = gameList.get(0);
            // The first date opens preselected: with date {"d0","d1"}, the grid starts with
            // gameList.get(0).get("d0").
            if (type == -1) {
                nendGameName = gameArray.get(date[0]);
                choosedate = date[0];
            } else {
                endGameName = gameArray.get(date[0]);
                choosedate = date[0];
            }

            //绑定到选择框
            spinner.setAdapter(arrayAdapter);
            // The initial selection is set before the listener is attached at 155.
            spinner.setSelection(0, false);

            if (type == -1) {
                // This first adapter reports selection changes to the activity's own
                // onDragSelectionChanged, and every game starts selected.
                nendGameAdapter = new GameAdapter(nendGameName, this);
                nendGameAdapter.setSelectionListener(this);
                for (int n = 0; n < nendGameName.length; n++)
                    nendGameAdapter.setSelected(n, true);
                recyclerView.setAdapter(nendGameAdapter);
            } else {
                endGameAdapter = new GameAdapter(endGameName, this);
                endGameAdapter.setSelectionListener(this);
                for (int n = 0; n < endGameName.length; n++)
                    endGameAdapter.setSelected(n, true);
                recyclerView.setAdapter(endGameAdapter);
            }
            // Each date change builds a new adapter for that date's games, with its own listener
            // that rebuilds choosename from it, and marks every game selected again.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                @Instrumented
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemSelected(this, parent, view, position, id);
                    if (type == -1) {
                        // position indexes both the spinner items and gameList, which is why the
                        // two must be aligned.
                        choosedate = arrayAdapter.getItem(position);
                        HashMap<String, String[]> gameArray = gameList.get(position);
                        nendGameName = gameArray.get(arrayAdapter.getItem(position));
                        nendGameAdapter = new GameAdapter(nendGameName, LiveActivity.this);
                        // With names {"A","B","C"} and selected indices {0,2}, this builds "A,C".
                        // A count of 0 clears choosename to "".
                        nendGameAdapter.setSelectionListener(new DragSelectRecyclerViewAdapter.SelectionListener() {
                            @Override
                            public void onDragSelectionChanged(int count) {
                                if (count > 0) {
                                    StringBuilder str = new StringBuilder();
                                    Integer[] choosedDate = nendGameAdapter.getSelectedIndices();
                                    for (int i = 0; i < choosedDate.length; i++) {
                                        str.append(nendGameName[choosedDate[i]]);
                                        // length - i > 1 holds for every index except the last, so
                                        // no trailing comma is added.
                                        if (choosedDate.length - i > 1)
                                            str.append(",");
                                    }
                                    choosename = str.toString();
                                } else
                                    choosename = "";
                            }
                        });
                        // The new adapter is attached first and then every game is marked
                        // selected, so the selection lands on the adapter that is shown.
                        recyclerView.setAdapter(nendGameAdapter);
                        nendGameAdapter.notifyDataSetChanged();
                        for (int n = 0; n < nendGameName.length; n++)
                            nendGameAdapter.setSelected(n, true);
                    } else {
                        // Same steps as the -1 branch, using the end fields.
                        choosedate = arrayAdapter.getItem(position);
                        HashMap<String, String[]> gameArray = gameList.get(position);
                        endGameName = gameArray.get(arrayAdapter.getItem(position));
                        endGameAdapter = new GameAdapter(endGameName, LiveActivity.this);
                        endGameAdapter.setSelectionListener(new DragSelectRecyclerViewAdapter.SelectionListener() {
                            @Override
                            public void onDragSelectionChanged(int count) {
                                if (count > 0) {
                                    StringBuilder str = new StringBuilder();
                                    Integer[] choosedDate = endGameAdapter.getSelectedIndices();
                                    for (int i = 0; i < choosedDate.length; i++) {
                                        str.append(endGameName[choosedDate[i]]);
                                        if (choosedDate.length - i > 1)
                                            str.append(",");
                                    }
                                    choosename = str.toString();
                                } else
                                    choosename = "";
                            }
                        });
                        recyclerView.setAdapter(endGameAdapter);
                        endGameAdapter.notifyDataSetChanged();
                        for (int n = 0; n < endGameName.length; n++)
                            endGameAdapter.setSelected(n, true);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Not cancelable, so the dialog closes only through the cancel or OK buttons handled
            // in onClick.
            footballDialog = new Dialog(this, R.style.app_dialog);
            footballDialog.setContentView(view);
            footballDialog.setCancelable(false);

            // Looked up in the inflated view and routed to this activity's onClick, where their
            // ids choose the action.
            btnCancelF = (Button) view.findViewById(R.id.btn_cancel_football);
            btnOkF = (Button) view.findViewById(R.id.btn_ok_football);


            btnCancelF.setOnClickListener(this);
            btnOkF.setOnClickListener(this);
            Window dialogWindow = footballDialog.getWindow();
            WindowManager.LayoutParams lp = footballDialog.getWindow().getAttributes();
            footballDialog.getWindow().setWindowAnimations(R.style.dialog_anim);
            DisplayMetrics d = new DisplayMetrics(); //获取屏幕宽、高用
            getWindowManager().getDefaultDisplay().getMetrics(d);
            // Width is 90% of the screen, e.g. 1080 px gives 972 px.
            lp.width = (int) (d.widthPixels * 0.9);
     /*
      * 将对话框的大小按屏幕大小的百分比设置
      */
            dialogWindow.setAttributes(lp);
            footballDialog.show();
            // After show, VdsAgent is passed the dialog only when its class check succeeds.
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog(footballDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds a dialog with cancel and OK buttons routed to onClick. Its width is 80% of the
     * screen, e.g. 1080 px gives 864 px.
     */
    private void showBasketballDialog() {
        final View view = getLayoutInflater().inflate(R.layout.layout_dialog_basketball, null);
        basketballDialog = new Dialog(this, R.style.app_dialog);
        basketballDialog.setContentView(view);
        basketballDialog.setCancelable(false);

        btnCancelB = (Button) view.findViewById(R.id.btn_cancel_basketball);
        btnOkB = (Button) view.findViewById(R.id.btn_ok_basketball);
        btnCancelB.setOnClickListener(this);
        btnOkB.setOnClickListener(this);
        Window dialogWindow = basketballDialog.getWindow();
        WindowManager.LayoutParams lp = basketballDialog.getWindow().getAttributes();
        DisplayMetrics d = new DisplayMetrics(); //获取屏幕宽、高用
        basketballDialog.getWindow().setWindowAnimations(R.style.dialog_anim);
        getWindowManager().getDefaultDisplay().getMetrics(d);
        lp.width = (int) (d.widthPixels * 0.8);
     /*
      * 将对话框的大小按屏幕大小的百分比设置
      */
        dialogWindow.setAttributes(lp);
        basketballDialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(basketballDialog);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent receives the click before the id switch runs.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btnALL:
                // Marks every game in the adapter for the current page as selected.
                if (page == -1) {
                    for (int n = 0; n < nendGameName.length; n++)
                        nendGameAdapter.setSelected(n, true);
                } else {
                    for (int n = 0; n < endGameName.length; n++)
                        endGameAdapter.setSelected(n, true);
                }
                break;
            case R.id.btnNONE:
                // Flips each game's selection: with three games and {0,2} selected, the result is
                // {1}.
                if (page == -1) {
                    for (int n = 0; n < nendGameName.length; n++)
                        if (nendGameAdapter.isIndexSelected(n))
                            nendGameAdapter.setSelected(n, false);
                        else
                            nendGameAdapter.setSelected(n, true);
                } else {

                    for (int n = 0; n < endGameName.length; n++)
                        if (endGameAdapter.isIndexSelected(n))
                            endGameAdapter.setSelected(n, false);
                        else
                            endGameAdapter.setSelected(n, true);
                }
                break;
            case R.id.btn_cancel_football:
                footballDialog.dismiss();
                break;
            case R.id.btn_cancel_basketball:
                basketballDialog.dismiss();
                break;
            // Dismisses first, then posts tag 1 when page is 1 and -1 for any other page value,
            // along with the chosen names and date.
            case R.id.btn_ok_football:
                footballDialog.dismiss();
                if (page == 1) {
                    EventBus.getDefault().post(new RequestEvent(1, choosename, choosedate));
                } else {
                    EventBus.getDefault().post(new RequestEvent(-1, choosename, choosedate));
                }
                break;
        }
    }

    /**
     * A null event, or a type other than -1 or 1, is ignored; info becomes the spinner dates and
     * list the per-date name maps.
     */
    public void onEventMainThread(GameEvent event) {
        if (event != null) {
            if (event.type == -1) {
                nendDate = event.info;
                nendGameList = event.list;
            } else if (event.type == 1) {
                endDate = event.info;
                endGameList = event.list;
            }
        }
    }

    /**
     * Only stores the page; the next dialog, grid tap or select button reads it.
     */
    public void onEventMainThread(PageEvent event) {
        page = event.page;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A grid tap toggles that index in the adapter chosen by page, not by which dialog is open.
     */
    @Override
    public void onClick(int index) {
        if (page == -1)
            nendGameAdapter.toggleSelected(index);
        else
            endGameAdapter.toggleSelected(index);
    }


    /**
     * Same joining as the spinner listeners, e.g. selected {1} of {"A","B"} gives "B"; the adapter
     * and name array are chosen by page.
     */
    @Override
    public void onDragSelectionChanged(int count) {
        if (count > 0) {
            if (page == -1) {
                StringBuilder str = new StringBuilder();
                Integer[] choosedDate = nendGameAdapter.getSelectedIndices();
                for (int i = 0; i < choosedDate.length; i++) {
                    str.append(nendGameName[choosedDate[i]]);
                    if (choosedDate.length - i > 1)
                        str.append(",");
                }
                choosename = str.toString();
            } else {
                StringBuilder str = new StringBuilder();
                Integer[] choosedDate = endGameAdapter.getSelectedIndices();
                for (int i = 0; i < choosedDate.length; i++) {
                    str.append(endGameName[choosedDate[i]]);
                    if (choosedDate.length - i > 1)
                        str.append(",");
                }
                choosename = str.toString();
            }
        } else
            choosename = "";
    }
}
