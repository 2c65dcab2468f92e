/*
 * Shows one type of grab order as a paged list with pull-to-refresh and load-more. onCreateView
 * binds the views and then calls initView, initEvent and requestData in that order. initView
 * builds the adapter, the LoadMoreWrapper and its footer. initEvent uses those objects to hook up
 * refresh and load-more, and requestData needs the loader and credentials that initView sets.
 * page, LOAD, FIRST and mCurrentCounter are shared by the refresh, load-more and reply handlers
 * and decide which page is asked for next and whether a reply replaces or extends careList.
 * onDestroy cancels both the list requests and the adapter's grab requests.
 */
package com.mellevel.develop.mellevel.house.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.LoginActivity;
import com.mellevel.develop.mellevel.house.adapters.CareAdapter;
import com.mellevel.develop.mellevel.house.model.GrabOrders;
import com.mellevel.develop.mellevel.netrequest.HouseLoader;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CareFragment extends Fragment {
    @BindView(R.id.freshData)
    SwipeRefreshLayout fresh;
    @BindView(R.id.recyclerview_data)
    RecyclerView rv_data;
    private CareAdapter adapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    private ProgressBar loading_pb;
    private TextView loadingStatu;
    private View containerview;
    private HouseLoader houseLoader;
    /**
     * 1-based number of the page requested next, sent as a string.
     */
    private int page = 1;
    private String user_id;
    private String user_token;
    private String role_id;
    private String school_id;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Gate for load-more: the listener does nothing while it is false.
     */
    private boolean LOAD = true;
    private String TYPE;
    /**
     * Expected page size; the load-more check assumes every full page holds exactly this many
     * rows.
     */
    private int PAGE_COUNT = 10;
    /**
     * Size of careList after the last successful reply; compared with page * PAGE_COUNT to decide
     * whether another page exists.
     */
    private int mCurrentCounter;
    /**
     * While true, the next successful reply clears careList before adding its rows instead of
     * appending to them.
     */
    private boolean FIRST = true;
    private List<GrabOrders.DataBean> careList = new ArrayList<GrabOrders.DataBean>();

    /**
     * The type goes into the fragment's arguments, so each CareFragment keeps its own.
     */
    public static CareFragment newInstance(String type) {
        CareFragment fragment = new CareFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments that newInstance sets; a fragment built any other way has no
        // arguments, and this line throws.
        TYPE = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerview = inflater.inflate(R.layout.loaddata, container, false);
        AutoUtils.auto(containerview);
        ButterKnife.bind(this, containerview);
        // initView must run before initEvent, which uses adapter, mLoadMoreWrapper and fresh, and
        // before requestData, which uses houseLoader and the credentials.
        initView();
        initEvent();
        requestData();
        return containerview;
    }

    private void initEvent() {
        fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fresh.setRefreshing(true);
                // Refresh starts again from page 1 and sets FIRST, so the reply replaces the rows
                // already shown.
                page = 1;
                LOAD = true;
                FIRST = true;
                requestData();
            }
        });
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (LOAD) {
                    // Example: page 2 with 20 rows is a full multiple, so page 3 is requested. If
                    // page 3 brings 5 rows, the counter becomes 25, and the next trigger fails the
                    // equality check but passes 25*3 > 25, so the footer shows the end text. With
                    // page 1 and 7 rows neither branch runs; onNext has already shown the end
                    // text.
                    if (page * PAGE_COUNT == mCurrentCounter) {
                        loading_pb.setVisibility(View.VISIBLE);
                        loadingStatu.setVisibility(View.INVISIBLE);
                        page++;
                        requestData();
                    } else if (mCurrentCounter * page > mCurrentCounter) {
                        Log.i("TAG", "onLoadMoreRequested: page:" + page + "count---" + mCurrentCounter);
                        loading_pb.setVisibility(View.INVISIBLE);
                        loadingStatu.setVisibility(View.VISIBLE);
                        loadingStatu.setText("没有了");
                    }
                }
            }
        });
        // Only logs; grab requests are sent by the button listener set in the adapter.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemview, RecyclerView.ViewHolder holder, int position) {

                switch (itemview.getId()) {
                    case R.id.grab_order:
                        Log.i("TAG", "onItemClick: IOSASOJOI");
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View itemview, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void requestData() {
        // If any credential is missing, no request is made. The login screen opens with NEW_TASK
        // and CLEAR_TASK, which ends the current task's activities.
        if (user_id != null && user_token != null && role_id != null && school_id != null) {
            // Added to compositeSubscription so that onDestroy can cancel a page request still in
            // flight.
            Subscription mainSub = houseLoader.orderList(user_id, user_token, role_id, school_id, TYPE, String.valueOf(page))
                    .subscribe(new Subscriber<GrabOrders>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i("TAG", "onError: " + e.getMessage());
                            Toast.makeText(getActivity(), "服务器错误!", Toast.LENGTH_SHORT).show();
                            // Clearing LOAD blocks load-more until the footer is tapped or the
                            // list is refreshed. The page number stays the same, so the tap asks
                            // for the same page again.
                            LOAD = false;
                            fresh.setRefreshing(false);
                            loading_pb.setVisibility(View.INVISIBLE);
                            loadingStatu.setVisibility(View.VISIBLE);
                            loadingStatu.setText("加载失败，点击重新加载");
                            loadingStatu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LOAD = true;
                                    loading_pb.setVisibility(View.VISIBLE);
                                    loadingStatu.setVisibility(View.INVISIBLE);
                                    requestData();
                                }
                            });

                        }

                        @Override
                        public void onNext(GrabOrders grabOrders) {
                            if (grabOrders != null) {
                                if (grabOrders.getCode().equals("0")) {
                                    // On the first reply after a refresh or a new view, old rows
                                    // are cleared and the wrapper is notified before the new rows
                                    // arrive.
                                    if (FIRST) {
                                        fresh.setRefreshing(true);
                                        loading_pb.setVisibility(View.INVISIBLE);
                                        loadingStatu.setVisibility(View.INVISIBLE);
                                        careList.clear();
                                        mLoadMoreWrapper.notifyDataSetChanged();
                                        FIRST = false;
                                    }
                                    careList.addAll(grabOrders.getData());
                                    // Removes the retry listener that onError may have put on the
                                    // footer text.
                                    loadingStatu.setOnClickListener(null);
                                    mLoadMoreWrapper.notifyDataSetChanged();
                                    mCurrentCounter = careList.size();
                                    // Tests the whole list, not this reply: a first page of 7 rows
                                    // shows the end text here, while a later short page leaves it
                                    // to the load-more check.
                                    if (careList.size() < PAGE_COUNT) {
                                        loading_pb.setVisibility(View.INVISIBLE);
                                        loadingStatu.setVisibility(View.VISIBLE);
                                        loadingStatu.setText("没有了");
                                    }
                                    fresh.setRefreshing(false);
                                } else {
                                    fresh.setRefreshing(false);
                                    loading_pb.setVisibility(View.INVISIBLE);
                                    Toast.makeText(getActivity(), "" + grabOrders.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A null reply is shown as a server error and changes no state.
                                Toast.makeText(getActivity(), "服务器错误!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            compositeSubscription.add(mainSub);
        } else {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(getActivity(), LoginActivity.class);
            getActivity().startActivity(intent);
        }
    }

    private void initView() {
        fresh.setRefreshing(true);
        // A view made again starts over from page 1, and its first reply replaces the rows an
        // earlier view loaded.
        page = 1;
        LOAD = true;
        FIRST = true;
        houseLoader = new HouseLoader();
        user_id = SPUtil.getString(getActivity(), "user_id", null);
        user_token = SPUtil.getString(getActivity(), "user_token", null);
        role_id = SPUtil.getString(getActivity(), "role_id", null);
        school_id = SPUtil.getString(getActivity(), "school_id", null);

        rv_data.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CareAdapter(getActivity(), R.layout.house_item_care, careList);
        mLoadMoreWrapper = new LoadMoreWrapper(adapter);
        //我们自定义这个FootView
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.vl_footerview, (ViewGroup) containerview, false);
        // The footer's progress bar and text are toggled by the paging code to show loading, end
        // of list or a retry prompt.
        loading_pb = view.findViewById(R.id.proressbar_loading);
        loadingStatu = view.findViewById(R.id.tv_nomore);
        mLoadMoreWrapper.setLoadMoreView(view);
        rv_data.setAdapter(mLoadMoreWrapper);
    }

    /**
     * Clearing unsubscribes the pending list requests, and the adapter's grab requests with them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter stays null if onCreateView never ran, so both calls are guarded.
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
        if (adapter != null) {
            adapter.unsubscribe();
        }
    }
}
