/*
 * Shows a paged list of orders of one type, with pull-to-refresh and a load-more footer.
 * onCreateView binds views, reads the user id, token and role from stored preferences, builds the
 * adapter and footer, wires listeners and fires the first request. Each request goes through
 * CommonLoader.myOrders for the current page; the subscriber appends results to snackList, which
 * the adapter shares, and updates footer text and refresh state. Refresh, load-more and error
 * retry all call requestData and coordinate through the shared page, mCurrentCounter, FIRST and
 * LOAD fields.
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

public class SnackFinishFragment extends Fragment {

    @BindView(R.id.recyclerview_finished)
    RecyclerView rv_snackfinish;
    @BindView(R.id.swipe_finish)
    SwipeRefreshLayout fresh_snackfinish;
    private View containerview;

    private TextView loadingStatu;
    private ProgressBar loading_pb;
    /**
     * Number of orders held in snackList after the last successful response; compared with
     * PAGE_COUNT * page to decide whether another page may exist.
     */
    private int mCurrentCounter;
    private LoadMoreWrapper mLoadMoreWrapper;
    private CommonLoader commonLoader;
    private SnacksFinishAdapter adapter;
    private ArrayList<OrderModel> imagelist;
    /**
     * TYPE is this instance's own order type, kept in the arguments by newInstance.
     */
    private String TYPE;
    /**
     * Makes the next request's onStart clear the list; true on creation and after a refresh, set
     * false once used.
     */
    private boolean FIRST = true;
    /**
     * LOAD goes false after a failed request and blocks load-more until the footer retry or a
     * refresh sets it back.
     */
    private boolean LOAD = true;
    private String user_id;
    private String user_token;
    private String role_id;
    /**
     * Expected page size: a response with fewer items than this is treated as the last page.
     */
    private int PAGE_COUNT = 10;
    /**
     * One-based page number sent with the next request; load-more increments it before requesting.
     */
    private int page = 1;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Handed to the adapter by reference, so adding or clearing here shows up after
     * notifyDataSetChanged on the wrapper.
     */
    private List<OrderList.DataBean> snackList = new ArrayList<>();

    public static SnackFinishFragment newInstance(String type) {
        SnackFinishFragment snackfinish = new SnackFinishFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        snackfinish.setArguments(args);
        return snackfinish;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by newInstance; without them getArguments returns null.
        TYPE = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerview = inflater.inflate(R.layout.finished_fragment,container,false);
        AutoUtils.auto(containerview);
        ButterKnife.bind(this,containerview);
        commonLoader = new CommonLoader();

        user_id = SPUtil.getString(getActivity(), "user_id", null);
        user_token = SPUtil.getString(getActivity(), "user_token", null);
        role_id = SPUtil.getString(getActivity(), "role_id", null);
        // initView must run before initEvent because it creates mLoadMoreWrapper and the footer
        // views the load-more listener uses; both must run before requestData, whose callbacks
        // touch them.
        initView();
        initEvent();
        requestData();
        return containerview;
    }

    private void initEvent() {
        fresh_snackfinish.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // Returns paging to the first page, sets FIRST so the next onStart empties the
                // list, and re-enables load-more in case a failure disabled it.
                fresh_snackfinish.setRefreshing(true);
                page =1;
                mCurrentCounter =0;
                FIRST = true;
                LOAD = true;
                requestData();

            }
        });
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if(LOAD){

                    // A full set of pages so far means more may exist. Example: page 1 returned 10
                    // orders, so 10*1 == 10 and page 2 is requested; if page 2 returns 7, the
                    // count becomes 17, 10*2 != 17, and the else branch runs.
                    if(PAGE_COUNT*page == mCurrentCounter){
                        loading_pb.setVisibility(View.VISIBLE);
                        loadingStatu.setVisibility(View.INVISIBLE);
                        page++;
                        requestData();
                    }else {
                        // With page 2 and 17 orders, 17*2 > 17 holds and the footer shows the end
                        // text; on page 1 this test is false, so the end text there comes only
                        // from onNext.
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

    private void requestData() {
        // Sends the credentials, this fragment's TYPE, fixed values for the next three arguments
        // and the current page as text.
        Subscription subscribe = commonLoader.myOrders(user_id,user_token,role_id,TYPE,"8","","",String.valueOf(page))
                .subscribe(new Subscriber<OrderList>() {
                    private Dialog dialog;

                    // Runs when subscribed, before any result; only the first load after creation
                    // or refresh clears the old rows and shows the spinner.
                    @Override
                    public void onStart() {
                        super.onStart();
                        if(FIRST){
                            fresh_snackfinish.setRefreshing(true);
                            loading_pb.setVisibility(View.INVISIBLE);
                            snackList.clear();
                            mLoadMoreWrapper.notifyDataSetChanged();
                            FIRST = false;
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Leaves page unchanged, so a footer tap retries the same page, including
                        // one just incremented by load-more.
                        LOAD = false;
                        Toast.makeText(getActivity(), "服务器错误!", Toast.LENGTH_SHORT).show();
                        fresh_snackfinish.setRefreshing(false);
                        loading_pb.setVisibility(View.INVISIBLE);
                        loadingStatu.setVisibility(View.VISIBLE);
                        loadingStatu.setText("加载失败，点击重新加载");
                        // The retry listener is set again on each failure and removed by the next
                        // successful response.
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
                        if(orderList!=null){
                            // A code of "0" marks success; any other code shows the server message
                            // and leaves the list as it was.
                            if(orderList.getCode().equals("0")){

                                snackList.addAll(orderList.getData());
                                // Removes the retry handler so a tap on the footer no longer
                                // re-requests.
                                loadingStatu.setOnClickListener(null);
                                mLoadMoreWrapper.notifyDataSetChanged();
                                mCurrentCounter = snackList.size();
                                // A short page ends the list; with PAGE_COUNT 10, a response of 4
                                // orders shows the end text at once.
                                if(orderList.getData().size()<PAGE_COUNT){
                                    loading_pb.setVisibility(View.INVISIBLE);
                                    loadingStatu.setVisibility(View.VISIBLE);
                                    loadingStatu.setText("没有了");
                                }
                                fresh_snackfinish.setRefreshing(false);
                            }else {
                                fresh_snackfinish.setRefreshing(false);
                                loading_pb.setVisibility(View.INVISIBLE);
                                Toast.makeText(getActivity(), ""+orderList.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            fresh_snackfinish.setRefreshing(false);
                            loading_pb.setVisibility(View.INVISIBLE);
                            Toast.makeText(getActivity(), "服务器错误!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        // Subscriptions are collected so they can be released together in onDestroyView.
        compositeSubscription.add(subscribe);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear unsubscribes every pending request so its callbacks no longer reach views of the
        // destroyed layout, while keeping the composite usable once the view is recreated.
        compositeSubscription.clear();
    }


    private void initView() {
        rv_snackfinish.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_snackfinish.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 15, getResources().getColor(R.color.ItemDecoration)));
        adapter = new SnacksFinishAdapter(getActivity(),R.layout.snack_order_item,snackList);
        mLoadMoreWrapper = new LoadMoreWrapper<>(adapter);
        // The footer is inflated against containerview for layout parameters but not attached; the
        // wrapper adds it as its load-more row.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.vl_footerview, (ViewGroup) containerview, false);
        loading_pb = inflate.findViewById(R.id.proressbar_loading);
        loadingStatu = inflate.findViewById(R.id.tv_nomore);
        mLoadMoreWrapper.setLoadMoreView(inflate);
        rv_snackfinish.setAdapter(mLoadMoreWrapper);
    }
}
