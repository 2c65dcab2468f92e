/*
 * Shows a paged, pull-to-refresh list of orders. It fetches pages of OrderList data through one of
 * four loaders and appends them to one shared list that backs the RecyclerView adapter.
 * newInstance stores the filter values as arguments and onCreate reads them back. onCreateView
 * then binds the views, builds the adapter and footer, wires the refresh and load-more listeners,
 * and requests page 1. The callbacks share state through page, mCurrentCounter, LOAD and FIRST:
 * FIRST makes the next request clear the list, LOAD blocks paging after a failure, and page times
 * PAGE_COUNT compared with mCurrentCounter decides whether another page is fetched. Every request
 * subscription is collected so onDestroy can cancel them together.
 */
package com.mellevel.develop.mellevel.common.fragment;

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
import com.mellevel.develop.mellevel.common.adapters.FinishAdapter;
import com.mellevel.develop.mellevel.netrequest.BusinessLoader;
import com.mellevel.develop.mellevel.netrequest.CommonLoader;
import com.mellevel.develop.mellevel.netrequest.HouseLoader;
import com.mellevel.develop.mellevel.netrequest.ProxyLoader;
import com.mellevel.develop.mellevel.user.adapters.UserFinishAdapter;
import com.mellevel.develop.mellevel.user.model.OrderList;
import com.mellevel.develop.mellevel.user.model.OrderModel;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Must be created through newInstance: onCreate reads every argument from getArguments() without a
 * null check, and the code calls equals on FLAG and IDENTITY, so both must be non-null.
 */
public class FinishedFragment extends Fragment {
    /**
     * Read from the arguments newInstance sets, so each instance keeps its own and a fragment the
     * system recreates gets them back.
     */
    private String School_id, TIME,TYPE,FLAG,IDENTITY;
    /**
     * Every loader is created in initView, and requestData uses only the one that FLAG selects.
     */
    private CommonLoader commonLoader;
    private ProxyLoader proxyLoader;
    private HouseLoader houseLoader;
    private BusinessLoader businessLoader;
    @BindView(R.id.recyclerview_finished)
    RecyclerView rv_finish;
    private View containerview;
    @BindView(R.id.swipe_finish)
    SwipeRefreshLayout fresh_finish;
    private FinishAdapter adapter;//鞋务代购的
    private UserFinishAdapter uadapter;//用户版的
    private ArrayList<OrderModel> imagelist;
    /**
     * Page number sent with the next request. It is reset to 1 on refresh and when the view is
     * made, and only the load-more listener raises it, just before it fetches.
     */
    private int page = 1;
    /**
     * Backing list for whichever adapter initView builds. requestData clears and extends it in
     * place, never replaces it, and then notifies mLoadMoreWrapper.
     */
    private List<OrderList.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Holds each request subscription so that onDestroy can unsubscribe them all at once.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Read from SPUtil in initView with a null default, so it is null until then and null whenever
     * the preference is missing; every request passes it along.
     */
    private String user_id;
    private String user_token;
    private String role_id;
    /**
     * Rows loaded so far, set after each successful page; initEvent compares it with page *
     * PAGE_COUNT to decide whether another page exists.
     */
    private int mCurrentCounter;
    /**
     * Wraps the chosen adapter and adds the footer holding loading_pb and loadingStatu; every list
     * change is notified through it.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    private ProgressBar loading_pb;
    private TextView loadingStatu;
    /**
     * Gate for load-more: onError sets it to false, and a tap on the retry footer or a
     * pull-to-refresh sets it back to true.
     */
    private boolean LOAD = true;
    /**
     * Expected size of a full page; any page shorter than this is treated as the last.
     */
    private int PAGE_COUNT = 10;
    /**
     * When true, the next request's onStart clears the list and shows the refresh spinner before
     * any data arrives, then sets it back to false.
     */
    private Boolean FIRST = true;
    /**
     * Stores the parameters in the fragment's arguments. FLAG selects the loader in requestData;
     * IDENTITY selects the adapter and item layout in initView.
     */
    public static FinishedFragment newInstance(String school_id,String time,String type,String flag,String identity) {
        FinishedFragment fragment = new FinishedFragment();
        Bundle args = new Bundle();
        args.putString("school_id", school_id);
        args.putString("time", time);
        args.putString("type", type);
        args.putString("flag", flag);
        args.putString("identity", identity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments in onCreate means the values are ready before onCreateView builds
        // the adapter and sends the first request.
        School_id = getArguments().getString("school_id");
        TIME = getArguments().getString("time");
        TYPE = getArguments().getString("type");
        FLAG = getArguments().getString("flag");
        IDENTITY = getArguments().getString("identity");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to
        // container itself.
        containerview = inflater.inflate(R.layout.finished_fragment, container, false);
        AutoUtils.auto(containerview);
        // Binding fills rv_finish and fresh_finish, which initView and initEvent use straight
        // away, so it has to come first.
        ButterKnife.bind(this, containerview);
        // initView must run before initEvent, which registers its listener on the wrapper that
        // initView creates. Both must run before requestData, which needs the loaders, the footer
        // views and the wrapper.
        initView();
        initEvent();
        // A view made again for an instance that kept its list starts over from page 1.
        page = 1;
        FIRST = true;
        requestData();
        return containerview;
    }

    /**
     * FLAG picks the endpoint: "0" house list, "2" proxy list, "8" business detail list, anything
     * else the common order list. Every branch appends the result to dataBeanList, so page must
     * already hold the page to fetch.
     */
    private void requestData() {
        if (FLAG.equals("0")) {
            // The house branch filters by TIME and TYPE and sends page as a string; its callbacks
            // are repeated almost unchanged in the other three branches.
            Subscription subscribe = houseLoader.houseList(user_id, user_token, "8", TIME, TYPE, String.valueOf(page))
                    .subscribe(new Subscriber<OrderList>() {
                        private Dialog dialog;

                        @Override
                        public void onStart() {
                            super.onStart();
                            if (FIRST) {
                                fresh_finish.setRefreshing(true);
                                loadingStatu.setVisibility(View.INVISIBLE);
                                dataBeanList.clear();
                                mLoadMoreWrapper.notifyDataSetChanged();
                                FIRST = false;
                            }
                        }

                        @Override
                        public void onCompleted() {


                        }

                        @Override
                        public void onError(Throwable e) {
                            // Setting LOAD to false stops onLoadMoreRequested from paging until
                            // the footer is tapped or the list is refreshed. page is left as is,
                            // so the retry fetches the same page that failed.
                            LOAD = false;
                            fresh_finish.setRefreshing(false);
                            loading_pb.setVisibility(View.INVISIBLE);
                            loadingStatu.setVisibility(View.VISIBLE);
                            loadingStatu.setText("加载失败，点击重新加载");
                            // A new retry listener replaces the previous one on each failure; the
                            // next successful onNext removes it.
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
                            // Any code other than "0" stops the spinners and shows the server's
                            // msg.
                            if (orderList.getCode().equals("0")) {
                                // Appends, so on page 2 of a 10-per-page list the ten rows from
                                // page 1 stay and the new rows follow them.
                                dataBeanList.addAll(orderList.getData());
                                // Removing the retry listener after a success means a later tap on
                                // the footer text does nothing.
                                loadingStatu.setOnClickListener(null);
                                mLoadMoreWrapper.notifyDataSetChanged();
                                // Set after the append so it counts every row. For example, pages
                                // of 10 and then 4 rows give 14, which no longer equals page *
                                // PAGE_COUNT = 20, so initEvent stops paging.
                                mCurrentCounter = dataBeanList.size();
                                // A short page shows the end text in the footer. For example, a
                                // first page of 7 rows gives 1 * 10 != 7, so the load-more
                                // listener never asks for page 2.
                                if (orderList.getData().size() < PAGE_COUNT) {
                                    loading_pb.setVisibility(View.INVISIBLE);
                                    loadingStatu.setVisibility(View.VISIBLE);
                                    loadingStatu.setText("没有了");
                                }
                                fresh_finish.setRefreshing(false);
                            } else {
                                fresh_finish.setRefreshing(false);
                                loading_pb.setVisibility(View.INVISIBLE);
                                Toast.makeText(getActivity(), orderList.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            compositeSubscription.add(subscribe);
        } else if (FLAG.equals("2")) {//代跑的
            // Same parameters and callbacks as the house branch, sent through the proxy loader.
            Subscription subscribe = proxyLoader.proxyList(user_id, user_token, "8", TIME, TYPE, String.valueOf(page))
                    .subscribe(new Subscriber<OrderList>() {
                        private Dialog dialog;

                        @Override
                        public void onStart() {
                            super.onStart();
                            if (FIRST) {
                                fresh_finish.setRefreshing(true);
                                loadingStatu.setVisibility(View.INVISIBLE);
                                dataBeanList.clear();
                                mLoadMoreWrapper.notifyDataSetChanged();
                                FIRST = false;
                            }
                        }

                        @Override
                        public void onCompleted() {


                        }

                        @Override
                        public void onError(Throwable e) {
                            LOAD = false;
                            fresh_finish.setRefreshing(false);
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
                            if (orderList.getCode().equals("0")) {
                                dataBeanList.addAll(orderList.getData());
                                loadingStatu.setOnClickListener(null);
                                mLoadMoreWrapper.notifyDataSetChanged();
                                mCurrentCounter = dataBeanList.size();
                                if (orderList.getData().size() < PAGE_COUNT) {
                                    loading_pb.setVisibility(View.INVISIBLE);
                                    loadingStatu.setVisibility(View.VISIBLE);
                                    loadingStatu.setText("没有了");
                                }
                                fresh_finish.setRefreshing(false);
                            } else {
                                fresh_finish.setRefreshing(false);
                                loading_pb.setVisibility(View.INVISIBLE);
                                Toast.makeText(getActivity(), orderList.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            compositeSubscription.add(subscribe);
        } else if (FLAG.equals("8")) {//商家的加载
            // The business branch ignores TIME, passes TYPE in a different position, and reads
            // school_id from SPUtil instead of the School_id argument; when that preference is
            // missing, null is sent.
            Subscription subscribe = businessLoader.detailList(user_id, user_token, TYPE, "3", SPUtil.getString(getActivity(), "school_id", null), String.valueOf(page))
                    .subscribe(new Subscriber<OrderList>() {
                        private Dialog dialog;

                        @Override
                        public void onStart() {
                            super.onStart();
                            if (FIRST) {
                                fresh_finish.setRefreshing(true);
                                loadingStatu.setVisibility(View.INVISIBLE);
                                dataBeanList.clear();
                                // Every branch notifies after clearing so the RecyclerView never
                                // reads stale positions.
                                mLoadMoreWrapper.notifyDataSetChanged();
                                FIRST = false;
                            }
                        }

                        @Override
                        public void onCompleted() {


                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i("ERROR", "onError: " + e.getMessage());
                            LOAD = false;
                            fresh_finish.setRefreshing(false);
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
                            if (orderList.getCode().equals("0")) {
                                dataBeanList.addAll(orderList.getData());
                                loadingStatu.setOnClickListener(null);
                                mLoadMoreWrapper.notifyDataSetChanged();
                                mCurrentCounter = dataBeanList.size();
                                if (orderList.getData().size() < PAGE_COUNT) {
                                    loading_pb.setVisibility(View.INVISIBLE);
                                    loadingStatu.setVisibility(View.VISIBLE);
                                    loadingStatu.setText("没有了");
                                }
                                fresh_finish.setRefreshing(false);
                            } else {
                                fresh_finish.setRefreshing(false);
                                loading_pb.setVisibility(View.INVISIBLE);
                                Toast.makeText(getActivity(), orderList.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            compositeSubscription.add(subscribe);
        } else {
            // The default branch is the only one that sends role_id and the School_id argument.
            Subscription subscribe = commonLoader.myOrders(user_id, user_token, role_id, TYPE, "8", TIME, School_id, String.valueOf(page))
                    .subscribe(new Subscriber<OrderList>() {
                        private Dialog dialog;


                        @Override
                        public void onStart() {
                            super.onStart();
                            if (FIRST) {
                                fresh_finish.setRefreshing(true);
                                loadingStatu.setVisibility(View.INVISIBLE);
                                dataBeanList.clear();
                                mLoadMoreWrapper.notifyDataSetChanged();
                                FIRST = false;
                            }
                        }

                        @Override
                        public void onCompleted() {


                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i("ERROR", "onError: " + e.getMessage());
                            LOAD = false;
                            fresh_finish.setRefreshing(false);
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
                            if (orderList.getCode().equals("0")) {
                                dataBeanList.addAll(orderList.getData());
                                loadingStatu.setOnClickListener(null);
                                mLoadMoreWrapper.notifyDataSetChanged();
                                mCurrentCounter = dataBeanList.size();
                                if (orderList.getData().size() < PAGE_COUNT) {
                                    loading_pb.setVisibility(View.INVISIBLE);
                                    loadingStatu.setVisibility(View.VISIBLE);
                                    loadingStatu.setText("没有了");
                                }
                                fresh_finish.setRefreshing(false);
                            } else {
                                fresh_finish.setRefreshing(false);
                                loading_pb.setVisibility(View.INVISIBLE);
                                Toast.makeText(getActivity(), orderList.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            compositeSubscription.add(subscribe);

        }

    }

    /**
     * Creates the loaders and reads the credentials, so requestData cannot run before this method.
     * IDENTITY "0" uses UserFinishAdapter with the user item layout. "5" or "6" uses FinishAdapter
     * with the shoes layout when FLAG is "0" and the business layout otherwise. Any other IDENTITY
     * uses FinishAdapter with the shoes layout. Every branch builds the same footer and sets the
     * wrapper on rv_finish.
     */
    private void initView() {
        commonLoader = new CommonLoader();
        houseLoader = new HouseLoader();
        proxyLoader = new ProxyLoader();
        businessLoader = new BusinessLoader();
        user_id = SPUtil.getString(getActivity(), "user_id", null);
        user_token = SPUtil.getString(getActivity(), "user_token", null);
        role_id = SPUtil.getString(getActivity(), "role_id", null);
        rv_finish.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (IDENTITY.equals("0")) {
            uadapter = new UserFinishAdapter(getActivity(), R.layout.user_order_item, dataBeanList);
            mLoadMoreWrapper = new LoadMoreWrapper(uadapter);
            // The footer is inflated against containerview only to get layout parameters; the
            // wrapper, not containerview, displays it.
            View footview= LayoutInflater.from(getActivity()).inflate(R.layout.vl_footerview,(ViewGroup) containerview,false);
            loading_pb = footview.findViewById(R.id.proressbar_loading);
            // The spinner starts hidden and is shown only when the load-more listener requests a
            // later page or the retry footer is tapped.
            loading_pb.setVisibility(View.INVISIBLE);
            loadingStatu = footview.findViewById(R.id.tv_nomore);
            mLoadMoreWrapper.setLoadMoreView(footview);
            rv_finish.setAdapter(mLoadMoreWrapper);

        } else if (IDENTITY.equals("5")||IDENTITY.equals("6")) {
            Log.i("TAG", "initView: 走到了这里");
            if (FLAG.equals("0")) {
                adapter = new FinishAdapter(getActivity(), R.layout.shoes_order_item, dataBeanList);
                mLoadMoreWrapper = new LoadMoreWrapper(adapter);
                View footview= LayoutInflater.from(getActivity()).inflate(R.layout.vl_footerview,(ViewGroup) containerview,false);
                loading_pb = footview.findViewById(R.id.proressbar_loading);
                loading_pb.setVisibility(View.INVISIBLE);
                loadingStatu = footview.findViewById(R.id.tv_nomore);
                mLoadMoreWrapper.setLoadMoreView(footview);
                rv_finish.setAdapter(mLoadMoreWrapper);
            } else {
                adapter = new FinishAdapter(getActivity(), R.layout.business_order_item, dataBeanList);
                mLoadMoreWrapper = new LoadMoreWrapper(adapter);
                View footview= LayoutInflater.from(getActivity()).inflate(R.layout.vl_footerview,(ViewGroup) containerview,false);
                loading_pb = footview.findViewById(R.id.proressbar_loading);
                loading_pb.setVisibility(View.INVISIBLE);
                loadingStatu = footview.findViewById(R.id.tv_nomore);
                mLoadMoreWrapper.setLoadMoreView(footview);
                rv_finish.setAdapter(mLoadMoreWrapper);
            }
        } else {
            adapter = new FinishAdapter(getActivity(), R.layout.shoes_order_item, dataBeanList);
            mLoadMoreWrapper = new LoadMoreWrapper(adapter);
            View footview= LayoutInflater.from(getActivity()).inflate(R.layout.vl_footerview,(ViewGroup) containerview,false);
            loading_pb = footview.findViewById(R.id.proressbar_loading);
            loading_pb.setVisibility(View.INVISIBLE);
            loadingStatu = footview.findViewById(R.id.tv_nomore);
            mLoadMoreWrapper.setLoadMoreView(footview);
            rv_finish.setAdapter(mLoadMoreWrapper);
        }

    }

    private void initEvent() {
        // Pull-to-refresh starts again from page 1. mCurrentCounter goes back to 0, FIRST set to
        // true makes the next onStart clear the list, and LOAD set to true re-enables paging after
        // a failure.
        fresh_finish.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fresh_finish.setRefreshing(true);
                page = 1;
                LOAD = true;
                mCurrentCounter = 0;
                FIRST = true;
                requestData();
            }
        });
        // The wrapper calls this when it wants more rows; while LOAD is false, the request is
        // ignored.
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (LOAD) {
                    // Paging continues only when each loaded page was full. For example, on page 2
                    // with 20 items, page 3 is requested.
                    if (page * PAGE_COUNT == mCurrentCounter) {
                        loading_pb.setVisibility(View.VISIBLE);
                        loadingStatu.setVisibility(View.INVISIBLE);
                        // page is raised before requestData so that the request asks for the next
                        // page.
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


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear unsubscribes every pending request, so their callbacks are no longer delivered to
        // views of a destroyed fragment.
        compositeSubscription.clear();
    }

}
