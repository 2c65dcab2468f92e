/*
 * Lets the user pick a school and then opens the business main screen. onCreate reads the stored
 * user id and token, clears the stored "school" choice, requests the school list through
 * BusinessLoader and shows it in a RecyclerView through SchoolListAdapter. The submit text reads
 * the "school" value back; if one is set, it is copied to "school_id" and "schools_id" and
 * BusinessMainActivity starts in a cleared task. The request's subscription is kept in a
 * CompositeSubscription that onDestroy clears.
 */
package com.mellevel.develop.mellevel.business.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.business.adapters.SchoolListAdapter;
import com.mellevel.develop.mellevel.business.models.SchoolModel;
import com.mellevel.develop.mellevel.common.activity.BaseActivity;
import com.mellevel.develop.mellevel.netrequest.BusinessLoader;
import com.mellevel.develop.mellevel.utils.LoadingUtil;
import com.mellevel.develop.mellevel.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ChooseSchoolActivity extends BaseActivity {
    @BindView(R.id.recyclerview_choose)
    RecyclerView rv;
    @BindView(R.id.tv_choose)
    TextView choose_school;
    private BusinessLoader businessLoader;
    /**
     * onNext appends the loaded schools to this list and then notifies the adapter built over it
     * in onCreate.
     */
    private List<SchoolModel.DataBean> schoolList = new ArrayList<>();
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private String user_id;
    private String user_token;
    private SchoolListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_school);
        ButterKnife.bind(this);
        setBackBtn();
        setTitle("选择学校");
        businessLoader = new BusinessLoader();
        user_id = SPUtil.getString(this, "user_id", null);
        user_token = SPUtil.getString(this, "user_token", null);
        // Cleared so that a choice from an earlier visit is not taken as one made now; the submit
        // handler treats null as nothing chosen.
        SPUtil.putString(this, "school", null);
        requestData();
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SchoolListAdapter(this, R.layout.item_chooseschool, schoolList);
        rv.setAdapter(adapter);
        initEvent();
    }

    private void initEvent() {
        choose_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击提交选择的学校id
                String school = SPUtil.getString(ChooseSchoolActivity.this, "school", null);
                if (school == null) {
                    Toast.makeText(ChooseSchoolActivity.this, "请选择学校!", Toast.LENGTH_SHORT).show();
                } else {
                    Log.i("SCOL", "onClick: 选择的学校ID：" + school);
                    SPUtil.putString(ChooseSchoolActivity.this, "school_id", school);
                    SPUtil.putString(ChooseSchoolActivity.this, "schools_id", school);
                    Intent intent = new Intent(ChooseSchoolActivity.this, BusinessMainActivity.class);
                    // CLEAR_TASK together with NEW_TASK removes this activity and the rest of its
                    // task, so BusinessMainActivity becomes the task's root.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    private void requestData() {
        Subscription subscribe = businessLoader.main(user_id, user_token)
                .subscribe(new Subscriber<SchoolModel>() {
                    private Dialog dialog;

                    @Override
                    public void onStart() {
                        super.onStart();
                        dialog = LoadingUtil.createLoadingDialog(ChooseSchoolActivity.this, "加载学校中");
                        // add ties the returned subscription to this subscriber, so it is
                        // unsubscribed along with it, for example when onDestroy clears the
                        // composite.
                        add(LoadingUtil.dismissOnUnsubscribe(dialog));
                    }

                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(SchoolModel schoolModel) {
                        if (schoolModel != null) {
                            // "0" means success and the schools are shown; any other code shows
                            // the model's msg as a toast.
                            if (schoolModel.getCode().equals("0")) {
                                //请求成功
                                Log.i("SCOL", "onNext: " + schoolModel.getData().size());
                                // Appends rather than replaces, so a second emission would add its
                                // schools after the first ones.
                                schoolList.addAll(schoolModel.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(ChooseSchoolActivity.this, "" + schoolModel.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
        // Kept so that onDestroy can cancel the request if the activity goes away first.
        compositeSubscription.add(subscribe);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeSubscription != null) {
            // clear unsubscribes everything the composite holds and empties it.
            compositeSubscription.clear();
        }
    }
}
