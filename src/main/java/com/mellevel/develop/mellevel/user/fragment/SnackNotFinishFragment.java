/*
 * Shows one filtered list of orders, page by page, in a RecyclerView with pull-to-refresh and a
 * load-more footer. onCreate takes the filter from the arguments. onCreateView binds the views,
 * reads the stored login values, builds the adapter chain, installs the listeners and fetches page
 * 1. requestData serves the first load, refresh, load more and retry: it appends each result to
 * snacknotfinishList, which the adapter displays, and updates mCurrentCounter. The FIRST and LOAD
 * flags and the page counter coordinate these paths, and subscriptions are cleared when the view
 * is destroyed.
 */
package com.mellevel.develop.mellevel.user.fragment;

import android.app.Dialog;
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
import com.mellevel.develop.mellevel.netrequest.CommonLoader;
import com.mellevel.develop.mellevel.user.adapters.SnacksFinishAdapter;
import com.mellevel.develop.mellevel.user.model.OrderList;
import com.mellevel.develop.mellevel.user.model.OrderModel;
import com.mellevel.develop.mellevel.utils.RecyclerViewDivider;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SnackNotFinishFragment extends Fragment {

    @BindView(R.id.recyclerview_notfinished)
    RecyclerView rv_snacknotfinish;
    @BindView(R.id.swipe_notfinish)
    SwipeRefreshLayout fresh_snack_notfinish;
    private SnacksFinishAdapter adapter;
    private ArrayList<OrderModel> imagelist;
    private View containerview;
    private int TOTAL_COUNTER = 100000;
    private LoadMoreWrapper mLoadMoreWrapper;
    private ProgressBar loading_pb;
    private TextView loadingStatu;
    private boolean isErr = false;
    /**
     * Gate for scroll-triggered loading: a failed request clears it, and a retry or a refresh sets
     * it again.
     */
    private boolean LOAD = true;
    private int PAGE_COUNT = 10;
    /**
     * The 1-based page last requested; it is raised before a load-more request and reset to 1 by
     * refresh.
     */
    private int page = 1;
    private CommonLoader commonLoader;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private List<OrderList.DataBean> snacknotfinishList = new ArrayList<>();
    private String user_id;
    private String user_token;
    private String role_id;
    /**
     * Number of orders in the list after the latest successful response; it is compared with page
     * * PAGE_COUNT to decide whether another page exists.
     */
    private int mCurrentCounter;
    //筛选条件
    private String TYPE;
    /**
     * While true, the next request's onStart empties the list, so only the first load or a refresh
     * replaces content and later pages append.
     */
    private Boolean FIRST = true;

    /**
     * The filter is kept in the arguments, so each instance keeps its own and gets it back after
     * the fragment is recreated.
     */
    public static SnackNotFinishFragment newInstance(String type) {
        final SnackNotFinishFragment snackNotFinishFragment = new SnackNotFinishFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        snackNotFinishFragment.setArguments(args);
        return snackNotFinishFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TYPE = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerview = inflater.inflate(R.layout.notfinished_fragment, container, false);
        AutoUtils.auto(containerview);
        // Binding must come before initView and initEvent, which use the bound RecyclerView and
        // SwipeRefreshLayout.
        ButterKnife.bind(this, containerview);
        commonLoader = new CommonLoader();
        //获取登录信息
        user_id = SPUtil.getString(getActivity(), "user_id", null);
        user_token = SPUtil.getString(getActivity(), "user_token", null);
        role_id = SPUtil.getString(getActivity(), "role_id", null);
        // initView creates mLoadMoreWrapper, which initEvent then registers a listener on, so this
        // order is required.
        initView();
        initEvent();
        requestData();
        return containerview;
    }

    private void initEvent() {
        fresh_snack_notfinish.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fresh_snack_notfinish.setRefreshing(true);
                // Resetting the page, the counter and both flags makes requestData clear the list
                // in onStart and fetch page 1 again; it also re-enables load more after an error.
                page = 1;
                mCurrentCounter = 0;
                FIRST = true;
                LOAD = true;
                requestData();
            }
        });
        //LoadMoreWrapper  上拉加载
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (LOAD) {
                    // Another page is requested only when the list holds exactly page * PAGE_COUNT items,
                    // e.g. page 2 with 20 items asks for page 3; a short page breaks the equality
                    // and stops paging.
                    if (page * PAGE_COUNT == mCurrentCounter) {
                        loading_pb.setVisibility(View.VISIBLE);
                        loadingStatu.setVisibility(View.INVISIBLE);
                        // page is raised before the request, so after a failure it still names the
                        // page that the retry tap fetches.
                        page++;
                        requestData();
                    } else {
                        // Reached when the last page was short. For page 3 with 25 items, 30 is
                        // not 25 and 75 > 25, so the end text shows. On page 1, or with an empty
                        // list, the test is false and nothing changes here, because onNext already
                        // showed the end text for a short first page.
                        if (mCurrentCounter * page > mCurrentCounter) {
                            Log.i("TAG", "onLoadMoreRequested: page:" + page + "count---" + mCurrentCounter);
                            loading_pb.setVisibility(View.INVISIBLE);
                            loadingStatu.setVisibility(View.VISIBLE);
                            loadingStatu.setText("没有了");
                        }
                    }
                }
            }
        });
    }

    private void initView() {
        rv_snacknotfinish.setLayoutManager(new LinearLayoutManager(getActivity()));
        imagelist = new ArrayList<>();
        //设置分割线间距
        rv_snacknotfinish.addItemDecoration(
                new RecyclerViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 15, getResources().getColor(R.color.ItemDecoration)));
        // The adapter works on snacknotfinishList itself, so requestData changes that list and
        // then notifies the wrapper, not the adapter.
        adapter = new SnacksFinishAdapter(getActivity(), R.layout.snack_order_item, snacknotfinishList);
        //  上拉加载
        mLoadMoreWrapper = new LoadMoreWrapper<>(adapter);
        //获取尾布局实例
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.vl_footerview, ((ViewGroup) containerview), false);
        //找出loading以及tips的view
        loading_pb = view.findViewById(R.id.proressbar_loading);
        loadingStatu = view.findViewById(R.id.tv_nomore);
        // The footer's progress bar and text become loading_pb and loadingStatu, which the load,
        // end and error paths show or hide.
        mLoadMoreWrapper.setLoadMoreView(view);
        rv_snacknotfinish.setAdapter(mLoadMoreWrapper);
    }

    /**
     * The page number goes as a string, and a fixed "5" is sent alongside TYPE; the subscription
     * is kept in compositeSubscription and released in onDestroyView.
     */
    private void requestData() {
        Subscription subscribe = commonLoader.myOrders(user_id, user_token, role_id, TYPE, "5", "", "", String.valueOf(page)).subscribe(new Subscriber<OrderList>() {
            private Dialog dialog;

            @Override
            public void onStart() {
                super.onStart();
                // onStart runs on subscribe before any result, so the clear happens as the request
                // begins; FIRST drops at once so later pages keep earlier items.
                if (FIRST) {
                    fresh_snack_notfinish.setRefreshing(true);
                    loadingStatu.setVisibility(View.INVISIBLE);
                    snacknotfinishList.clear();
                    mLoadMoreWrapper.notifyDataSetChanged();
                    FIRST = false;
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("TAG", "onError: " + e.getMessage());
                // LOAD stays false until the retry tap or a refresh, which blocks scroll-triggered
                // loading meanwhile; the retry reuses the current page.
                LOAD = false;
                fresh_snack_notfinish.setRefreshing(false);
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
            public void onNext(OrderList orderList) {
                // Results with any other code stop the refresh spinner and show the server's msg.
                if (orderList.getCode().equals("0")) {
                    snacknotfinishList.addAll(orderList.getData());
                    // A success removes any retry handler that an earlier error left on the footer
                    // text.
                    loadingStatu.setOnClickListener(null);
                    mLoadMoreWrapper.notifyDataSetChanged();
                    // For example, two full pages of 10 give 20, which matches 2 * PAGE_COUNT, so
                    // scrolling may request page 3.
                    mCurrentCounter = snacknotfinishList.size();
                    // A page shorter than PAGE_COUNT, such as 7 items, means the server has no
                    // more, so the end text shows at once.
                    if (orderList.getData().size() < PAGE_COUNT) {
                        loading_pb.setVisibility(View.INVISIBLE);
                        loadingStatu.setVisibility(View.VISIBLE);
                        loadingStatu.setText("没有了");
                    }
                    fresh_snack_notfinish.setRefreshing(false);
                } else {
                    fresh_snack_notfinish.setRefreshing(false);
                    loading_pb.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), orderList.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Collected so that onDestroyView can unsubscribe pending requests and stop their
        // callbacks from reaching views of a destroyed layout.
        compositeSubscription.add(subscribe);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear, unlike unsubscribe, leaves the composite usable, so requests made after the view
        // is recreated are still tracked.
        compositeSubscription.clear();
    }
}
