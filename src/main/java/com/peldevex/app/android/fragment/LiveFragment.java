/*
 * Hosts the football live child fragment and a date-and-name picker dialog whose choice is posted
 * back over EventBus. A GameEvent fills one of two data sets, the nend fields for type -1 or the
 * end fields for type 1, and a PageEvent sets page, which picks the set that the dialog, the grid
 * clicks and the buttons work on. Tapping img_dialog opens a dialog with a date spinner over a
 * three-column grid of names, all preselected. Each selection change rebuilds choosename, and OK
 * posts a RequestEvent with the page sign, choosename and choosedate. Until a matching GameEvent
 * arrives, the dialog does not open.
 */
package com.peldevex.app.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

@Instrumented
public class LiveFragment extends Fragment implements View.OnClickListener, GameAdapter.ClickListener, DragSelectRecyclerViewAdapter.SelectionListener {

    /**
     * Bound by LiveFragment_ViewBinding, which also routes its clicks to dialog().
     */
    @BindView(R.id.img_dialog)
    ImageView imgDialog;
    @BindView(R.id.img_choose)
    ImageView imgChoose;

    /**
     * The football fragment is reused from the container after recreation or created fresh; the
     * basketball one is always created fresh and never added here.
     */
    private FootballLiveFrag footballLiveFrag;
    private BasketballLiveFrag basketballLiveFrag;

    private Dialog footballDialog;
    private Dialog basketballDialog;

    /**
     * Comma-joined names of the selected grid items, or "" when none are selected; rebuilt on
     * every selection change and sent on OK.
     */
    private String choosename;
    /**
     * Date string currently chosen in the spinner, sent on OK together with choosename.
     */
    private String choosedate;

    private boolean isChoose = false;

    private Button btnCancelF;
    private Button btnOkF;

    private Button btnCancelB;
    private Button btnOkB;

    private Button btnALL;

    private Button btnNONE;

    private Fragment[] fragments;

    private int index;

    private int currentId;

    /**
     * Data for page 1. The list runs in step with the date array: entry i is a map keyed by date i
     * that gives that date's names. The names array holds the names now shown in the grid.
     */
    private List<HashMap<String, String[]>> endGifList;
    private String[] endGifDate;
    private String[] endGifName;

    /**
     * Same layout as the end fields, used when page is -1.
     */
    private List<HashMap<String, String[]>> nendGifList;
    private String[] nendGifDate;
    private String[] nendGifName;

    /**
     * Replaced each time the dialog opens or the spinner changes; onClick(int),
     * onDragSelectionChanged and the ALL/NONE buttons use whichever one matches page.
     */
    private GameAdapter nendGifAdapter;
    private GameAdapter endGifAdapter;

    /**
     * Starts at -1, so the nend set is used until a PageEvent says otherwise.
     */
    private int page = -1;

    @OnClick(R.id.img_dialog)
    public void dialog() {
        // Page -1 opens the nend set; any other value, not only 1, opens the end set.
        if (page == -1) {
            showFtbDialog(nendGifDate, nendGifList, -1);
        } else {
            showFtbDialog(endGifDate, endGifList, 1);
        }
    }

    @OnClick(R.id.img_choose)
    public void choose() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than with the view, so GameEvent and PageEvent are
        // received before the dialog is first tapped; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_live_main, container, false);
        // Fills imgDialog and imgChoose and wires their clicks through the generated binding.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isChoose = false;
        initView();
    }

    private void initView() {

        // Fresh empty lists make showFtbDialog return at once until a GameEvent supplies data.
        endGifList = new ArrayList<>();
        nendGifList = new ArrayList<>();

        // After recreation the child manager restores the earlier child, so looking it up first
        // avoids stacking a second football fragment in R.id.content.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.content);
        if (existing instanceof FootballLiveFrag) {
            footballLiveFrag = (FootballLiveFrag) existing;
        } else {
            footballLiveFrag = new FootballLiveFrag();
        }
        basketballLiveFrag = new BasketballLiveFrag();
        fragments = new Fragment[]{footballLiveFrag, basketballLiveFrag};
        // The football fragment is added only when the container is empty; a restored child stays
        // as it is.
        if (existing == null) {
            getChildFragmentManager().
                    beginTransaction().add(R.id.content, footballLiveFrag).show(footballLiveFrag).commit();
        }
    }

    /**
     * pager -1 stores into the nend fields and anything else into the end fields. Any exception is
     * caught and printed; a throw before show() leaves no dialog on screen.
     */
    private void showFtbDialog(final String[] date, final List<HashMap<String, String[]>> hashMap, final int pager) {
        try {
            if (hashMap == null || hashMap.size() == 0) {
                return;
            }
            View view = getActivity().getLayoutInflater().inflate(R.layout.layout_dialog_football, null);


            // These buttons, the OK and Cancel buttons and the grid all call back into this
            // fragment.
            btnALL = (Button) view.findViewById(R.id.btnALL);
            btnNONE = (Button) view.findViewById(R.id.btnNONE);
            btnALL.setOnClickListener(this);
            btnNONE.setOnClickListener(this);

            final RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
            recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));

            Spinner spinner = (Spinner) view.findViewById(R.id.spinner);

            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, date);
            // Seeds the grid from list entry 0 and date[0] so it matches spinner position 0. If
            // date[0] is not a key in that map, the names are null, the select loop throws, and
            // the catch ends the call before show().
            HashMap<String, String[]> map = hashMap.get(0);
            if (pager == -1) {
                nendGifName = map.get(date[0]);
                choosedate = date[0];
            } else {
                endGifName = map.get(date[0]);
                choosedate = date[0];
            }
            spinner.setAdapter(adapter);
            spinner.setSelection(0, false);
            if (pager == -1) {
                nendGifAdapter = new GameAdapter(nendGifName, this);
                nendGifAdapter.setSelectionListener(this);
                // Every index is marked selected, so the grid opens with all names chosen.
                for (int n = 0; n < nendGifName.length; n++)
                    nendGifAdapter.setSelected(n, true);
                recyclerview.setAdapter(nendGifAdapter);
            } else {
                endGifAdapter = new GameAdapter(endGifName, this);
                endGifAdapter.setSelectionListener(this);
                for (int n = 0; n < endGifName.length; n++)
                    endGifAdapter.setSelected(n, true);
                recyclerview.setAdapter(endGifAdapter);
            }

            // On a new date, the list entry at the same position gives the map, and the date
            // string gives its names. A new adapter is built with its own listener that joins
            // names the same way onDragSelectionChanged does.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                @Instrumented
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemSelected(this, parent, view, position, id);
                    if (pager == -1) {
                        String str = adapter.getItem(position);
                        choosedate = str;
                        HashMap<String, String[]> mm = hashMap.get(position);
                        nendGifName = mm.get(str);
                        nendGifAdapter = new GameAdapter(nendGifName, LiveFragment.this);
                        nendGifAdapter.setSelectionListener(new DragSelectRecyclerViewAdapter.SelectionListener(){

                            @Override
                            public void onDragSelectionChanged(int count) {
                                if (count > 0) {
                                    StringBuilder str = new StringBuilder();
                                    Integer[] ii = nendGifAdapter.getSelectedIndices();
                                    // Example: names {"A","B","C"} with selected indices [0,2]; a
                                    // comma is added only while ii.length - i > 1, so the result
                                    // is "A,C".
                                    for (int i = 0; i < ii.length; i++) {
                                        str.append(nendGifName[ii[i]]);
                                        if (ii.length - i > 1)
                                            str.append(",");
                                    }
                                    choosename = str.toString();
                                } else {
                                    choosename = "";
                                }
                            }
                        });
                        // The adapter is attached before selecting all, so the grid for the new
                        // date also opens fully selected.
                        recyclerview.setAdapter(nendGifAdapter);
                        nendGifAdapter.notifyDataSetChanged();
                        for (int n = 0; n < nendGifName.length; n++)
                            nendGifAdapter.setSelected(n, true);
                    } else {
                        String str = adapter.getItem(position);
                        choosedate = str;
                        HashMap<String, String[]> mm = hashMap.get(position);
                        endGifName = mm.get(str);
                        endGifAdapter = new GameAdapter(endGifName, LiveFragment.this);
                        endGifAdapter.setSelectionListener(new DragSelectRecyclerViewAdapter.SelectionListener(){

                            @Override
                            public void onDragSelectionChanged(int count) {
                                if (count > 0) {
                                    StringBuilder str = new StringBuilder();
                                    Integer[] ii = endGifAdapter.getSelectedIndices();
                                    for (int i = 0; i < ii.length; i++) {
                                        str.append(endGifName[ii[i]]);
                                        if (ii.length - i > 1)
                                            str.append(",");
                                    }
                                    choosename = str.toString();
                                } else {
                                    choosename = "";
                                }
                            }
                        });
                        recyclerview.setAdapter(endGifAdapter);
                        endGifAdapter.notifyDataSetChanged();
                        for (int n = 0; n < endGifName.length; n++)
                            endGifAdapter.setSelected(n, true);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Not cancelable, so only the OK or Cancel buttons close it.
            footballDialog = new Dialog(getActivity(), R.style.app_dialog);

            footballDialog.setContentView(view);
            footballDialog.setCancelable(false);

            btnCancelF = (Button) view.findViewById(R.id.btn_cancel_football);
            btnOkF = (Button) view.findViewById(R.id.btn_ok_football);

            btnCancelF.setOnClickListener(this);
            btnOkF.setOnClickListener(this);

            WindowManager.LayoutParams params = footballDialog.getWindow().getAttributes();
            footballDialog.getWindow().setWindowAnimations(R.style.dialog_anim);
            DisplayMetrics display = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
            // 90% of screen width; a 1080 px wide display gives 972 px.
            params.width = (int) (display.widthPixels * 0.9);
            footballDialog.getWindow().setAttributes(params);
            footballDialog.show();
            // The dialog is reported to VdsAgent after show().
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
     * Same window setup as the football dialog, but 80% wide: 1080 px gives 864 px.
     */
    private void showBasketballDialog() {

        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_dialog_basketball, null);

        basketballDialog = new Dialog(getActivity(), R.style.app_dialog);

        basketballDialog.setContentView(view);
        basketballDialog.setCancelable(false);

        btnCancelB = (Button) view.findViewById(R.id.btn_cancel_basketball);
        btnOkB = (Button) view.findViewById(R.id.btn_ok_basketball);

        btnCancelB.setOnClickListener(this);
        btnOkB.setOnClickListener(this);

        WindowManager.LayoutParams params = basketballDialog.getWindow().getAttributes();
        DisplayMetrics display = new DisplayMetrics();

        basketballDialog.getWindow().setWindowAnimations(R.style.dialog_anim);
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
        params.width = (int) (display.widthPixels * 0.8);
        basketballDialog.getWindow().setAttributes(params);
        basketballDialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(basketballDialog);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // One listener serves every dialog button, so the view id picks the action.
        switch (v.getId()) {
            case R.id.btn_cancel_football:
                footballDialog.dismiss();
                break;
            case R.id.btn_ok_football:
                footballDialog.dismiss();
                // The request carries 1 when page is 1 and -1 for any other page value.
                if (page == 1)
                    EventBus.getDefault().post(new RequestEvent(1, choosename, choosedate));
                else
                    EventBus.getDefault().post(new RequestEvent(-1, choosename, choosedate));
                break;
            case R.id.btn_cancel_basketball:
                basketballDialog.dismiss();
                break;
            // Selects every index of the current page's adapter. This needs the dialog to have
            // been opened for that page, so that the adapter and names exist.
            case R.id.btnALL:
                if (page == -1) {
                    for (int n = 0; n < nendGifName.length; n++) {
                        nendGifAdapter.setSelected(n, true);
                    }
                } else {
                    for (int n = 0; n < endGifName.length; n++) {
                        endGifAdapter.setSelected(n, true);
                    }
                }
                break;
            case R.id.btnNONE:
                // Inverts the current selection
                if (page == -1) {
                    for (int n = 0; n < nendGifName.length; n++) {
                        if (nendGifAdapter.isIndexSelected(n)) {
                            nendGifAdapter.setSelected(n, false);
                        } else {
                            nendGifAdapter.setSelected(n, true);
                        }
                    }
                } else {
                    for (int n = 0; n < endGifName.length; n++) {
                        if (endGifAdapter.isIndexSelected(n)) {
                            endGifAdapter.setSelected(n, false);
                        } else {
                            endGifAdapter.setSelected(n, true);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Type -1 fills the nend set, type 1 the end set, and other types are ignored. Each event
     * replaces the arrays and lists outright rather than merging them.
     */
    public void onEventMainThread(GameEvent event) {
        if (event != null) {
            if (event.type == -1) {
                nendGifDate = event.info;
                nendGifList = event.list;
            } else if (event.type == 1) {
                endGifDate = event.info;
                endGifList = event.list;
            }
        }
    }

    /**
     * Changes which data set the next dialog and the click handlers use.
     */
    public void onEventMainThread(PageEvent event) {
        page = event.page;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A tap on a grid item toggles that index in the current page's adapter.
     */
    @Override
    public void onClick(int index) {
        if (page == -1)
            nendGifAdapter.toggleSelected(index);
        else
            endGifAdapter.toggleSelected(index);
    }

    /**
     * Listener for the adapters created when the dialog opens. After a spinner change, the inline
     * listeners in showFtbDialog replace it.
     */
    @Override
    public void onDragSelectionChanged(int count) {
        if (count > 0) {
            if (page == -1) {
                StringBuilder str = new StringBuilder();
                Integer[] ii = nendGifAdapter.getSelectedIndices();
                for (int i = 0; i < ii.length; i++) {
                    str.append(nendGifName[ii[i]]);
                    if (ii.length -i > 1)
                        str.append(",");
                }
                choosename = str.toString();
            } else {
                StringBuilder str = new StringBuilder();
                Integer[] ii = endGifAdapter.getSelectedIndices();
                for (int i = 0; i < ii.length; i++) {
                    str.append(endGifName[ii[i]]);
                    if (ii.length - i > 1)
                        str.append(",");
                }
                choosename = str.toString();
            }

        } else {
            choosename = "";
        }

    }

    /**
     * Each of these overrides runs the normal fragment behaviour first, then forwards the state
     * change to VdsAgent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
