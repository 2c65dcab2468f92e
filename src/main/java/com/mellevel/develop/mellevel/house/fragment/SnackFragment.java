/*
 * Shows a paged list of orders of the type passed to newInstance, with pull-to-refresh and
 * load-more. initView reads the user's credentials and school_id from SPUtil preferences, then
 * wraps a CareAdapter over careList in a LoadMoreWrapper whose footer holds a progress bar and a
 * status text. requestData asks HouseLoader.orderList for the current page and appends the rows.
 * The refresh listener resets page, LOAD and FIRST so that the next reply replaces the list, and
 * the load-more listener advances page only while the loaded count matches full pages. initView
 * must run before initEvent and requestData, which use the wrapper, the footer views and the
 * loader it creates.
 */
package com.mellevel.develop.mellevel.house.fragment;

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
import com.mellevel.develop.mellevel.house.adapters.CareAdapter;
import com.mellevel.develop.mellevel.house.model.GrabOrders;
import com.mellevel.develop.mellevel.netrequest.HouseLoader;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SnackFragment extends Fragment {

    /**
     * The type passed to newInstance, kept in the fragment's arguments and read back in onCreate.
     */
    private String TYPE;

    /**
     * The framework keeps the arguments Bundle when it recreates the fragment, so the type
     * survives recreation.
     */
    public static SnackFragment newInstance(String type) {
        SnackFragment fragment = new SnackFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private View containerview;
    @BindView(R.id.recyclerview_data)
    RecyclerView rv_data;
    @BindView(R.id.freshData)
    SwipeRefreshLayout fresh;

    private HouseLoader houseLoader;
    private String user_id;
    private String user_token;
    private String role_id;
    private String school_id;
    /**
     * One-based page number sent to the server; it is raised before each load-more request and
     * reset to 1 on refresh.
     */
    private int page = 1;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private ProgressBar loading_pb;
    private TextView loadingStatu;
    /**
     * Set to false after an error. Load more then stays off until the footer text is tapped or
     * the list is refreshed.
     */
    private boolean LOAD = true;
    /**
     * Must match the page size the server returns.
     */
    private int PAGE_COUNT = 10;
    /**
     * Total rows in careList after the last successful reply; the load-more check compares it with
     * page * PAGE_COUNT.
     */
    private int mCurrentCounter;
    /**
     * While true, the next successful reply empties careList before adding its rows, so a refresh
     * replaces the rows instead of appending to them.
     */
    private boolean FIRST = true;
    private List<GrabOrders.DataBean> careList = new ArrayList<>();

    private CareAdapter adapter;
    private LoadMoreWrapper mLoadMoreWrapper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        TYPE = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerview = inflater.inflate(R.layout.loaddata, container, false);
        AutoUtils.auto(containerview);
        ButterKnife.bind(this, containerview);
        // initView comes first because initEvent registers on mLoadMoreWrapper and requestData
        // uses houseLoader, both created there.
        initView();
        initEvent();

        requestData();
        return containerview;
    }

    private void initEvent() {
        fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting these makes the reply load page 1 again, re-enables load more after an
                // error, and replaces the old rows.
                fresh.setRefreshing(true);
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
                    // A count that matches full pages means more rows may follow. Example: page 2
                    // with 20 rows gives 2 * 10 == 20, so page becomes 3 and that page is
                    // requested. If page 2 had brought 7 rows, 17 != 20, and the next branch shows
                    // the end text because 17 * 2 > 17.
                    if (page * PAGE_COUNT == mCurrentCounter) {
                        loading_pb.setVisibility(View.VISIBLE);
                        loadingStatu.setVisibility(View.INVISIBLE);
                        ++page;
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

    private void requestData() {
        // Nothing is requested unless all four values were in preferences when initView ran;
        // HouseMineFragment's user-info reply is one place that stores school_id.
        if (user_id == null || user_token == null || role_id == null || school_id == null)
            return;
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
                        // page is not rolled back, so a tap on the footer retries the same page
                        // that failed.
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
                            // Code "0" is success; other codes toast the server's msg and leave
                            // the list as it was.
                            if (grabOrders.getCode().equals("0")) {
                                if (FIRST) {
                                    fresh.setRefreshing(true);
                                    loading_pb.setVisibility(View.INVISIBLE);
                                    loadingStatu.setVisibility(View.INVISIBLE);
                                    // Clearing here instead of in the refresh listener keeps the
                                    // old rows visible until the new first page arrives.
                                    careList.clear();
                                    mLoadMoreWrapper.notifyDataSetChanged();
                                    FIRST = false;
                                }

                                careList.addAll(grabOrders.getData());
                                // A success removes the retry handler that an earlier error set on
                                // the footer text.
                                loadingStatu.setOnClickListener(null);
                                Log.i("HMP", "onNext: " + careList.size());
                                mLoadMoreWrapper.notifyDataSetChanged();
                                mCurrentCounter = careList.size();
                                // This compares the total size, so it marks the end only when the
                                // whole list is shorter than PAGE_COUNT, for example a first page
                                // of 4 rows; later short pages are marked by the load-more
                                // listener.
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
                            Toast.makeText(getActivity(), "服务器错误!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        compositeSubscription.add(mainSub);
    }

    private void initView() {
        // Shows the spinner for the first load; the success and error paths turn it off.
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
        mLoadMoreWrapper = new LoadMoreWrapper<>(adapter);
        // The footer is inflated with containerview only for its layout params and is not
        // attached; setLoadMoreView hands it to the wrapper.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.vl_footerview, (ViewGroup) containerview, false);
        loading_pb = view.findViewById(R.id.proressbar_loading);
        loadingStatu = view.findViewById(R.id.tv_nomore);
        mLoadMoreWrapper.setLoadMoreView(view);
        rv_data.setAdapter(mLoadMoreWrapper);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending order-list requests are cancelled here, and then the adapter's own unsubscribe
        // is called.
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
        if (adapter != null) {
            adapter.unsubscribe();
        }
    }

}
