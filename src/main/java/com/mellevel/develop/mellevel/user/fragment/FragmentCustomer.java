/*
 * Shows a screen of seven tappable rows. Six of them open ContactUsActivity with a page address
 * and a title, and the seventh fetches a customer-service phone number and offers to dial it.
 * onCreateView inflates the layout, binds the fields with ButterKnife, creates the CommonLoader
 * and then registers this fragment as the click listener of every row, so the rows must be bound
 * before initEvent runs. Phone requests go into a CompositeSubscription, and onDestroyView clears
 * it, which unsubscribes any that are still pending.
 */
package com.mellevel.develop.mellevel.user.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.ContactUsActivity;
import com.mellevel.develop.mellevel.common.model.PhoneModel;
import com.mellevel.develop.mellevel.netrequest.CommonLoader;
import com.mellevel.develop.mellevel.utils.LoadingUtil;
import com.zhy.autolayout.utils.AutoUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class FragmentCustomer extends Fragment implements View.OnClickListener {

    @BindView(R.id.rel_area)
    RelativeLayout areas;
    @BindView(R.id.rel_school)
    RelativeLayout schools;
    @BindView(R.id.rel_house)
    RelativeLayout houses;
    @BindView(R.id.rel_saveshoes)
    RelativeLayout shoeshelp;
    @BindView(R.id.rel_repair)
    RelativeLayout repair;
    @BindView(R.id.rel_snacks)
    RelativeLayout snacks;
    @BindView(R.id.rel_call)
    RelativeLayout call;
    private CommonLoader commonLoader;
    /**
     * Collects every phone request started from onClick. clear() in onDestroyView empties it but
     * leaves it usable, so requests made after the view is recreated can still be added.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public static FragmentCustomer newInstance() {
        return new FragmentCustomer();
    }


    /**
     * Must run after ButterKnife.bind, because every field used here is null until then. A single
     * listener, this fragment, serves all seven rows, and onClick tells them apart by view id.
     */
    private void initEvent() {

        areas.setOnClickListener(this);
        schools.setOnClickListener(this);
        houses.setOnClickListener(this);
        shoeshelp.setOnClickListener(this);
        repair.setOnClickListener(this);
        snacks.setOnClickListener(this);
        call.setOnClickListener(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vip_contactus, container, false);
        // The view tree goes through AutoUtils before binding, and binding then finds the seven
        // rows inside that same tree.
        AutoUtils.auto(view);
        ButterKnife.bind(this, view);

        // A new loader is made each time the view is created, and onClick uses it only for the
        // phone lookup.
        commonLoader = new CommonLoader();
        initEvent();


        return view;
    }

    @Override
    public void onClick(View v) {
        // Each branch fills this one Intent. For the six apply rows, the "url" and "titlename"
        // extras are what ContactUsActivity receives.
        Intent intent = new Intent();
        // An id that matches no case reaches default, and the Intent is dropped without being
        // started.
        switch (v.getId()) {
            case R.id.rel_area:

                intent.setClass(getActivity(), ContactUsActivity.class);
                intent.putExtra("url", "http://www.company.example/home/front/applyAgent");
                intent.putExtra("titlename","申请区域代理");
                startActivity(intent);

                break;
            case R.id.rel_school:

                intent.setClass(getActivity(), ContactUsActivity.class);
                intent.putExtra("url", "http://www.company.example/home/front/applySchoolAgent");
                intent.putExtra("titlename","申请学校代理");
                startActivity(intent);

                break;
            case R.id.rel_house:

                intent.setClass(getActivity(), ContactUsActivity.class);
                intent.putExtra("url", "http://www.company.example/home/front/applyDis");
                intent.putExtra("titlename","申请楼长");
                startActivity(intent);

                break;
            case R.id.rel_saveshoes:

                intent.setClass(getActivity(), ContactUsActivity.class);
                intent.putExtra("url", "http://www.company.example/home/front/applyShoe");
                intent.putExtra("titlename","申请鞋类洗护商家");
                startActivity(intent);

                break;
            case R.id.rel_repair:

                intent.setClass(getActivity(), ContactUsActivity.class);
                intent.putExtra("url", "http://www.company.example/home/front/applyXb");
                intent.putExtra("titlename","申请专业修鞋商家");
                startActivity(intent);

                break;
            case R.id.rel_snacks:

                intent.setClass(getActivity(), ContactUsActivity.class);
                intent.putExtra("url", "http://www.company.example/home/front/applySnack");
                intent.putExtra("titlename","申请洗衣商家");
                startActivity(intent);

                break;
            case R.id.rel_call:

                // onStart creates the loading dialog before any item arrives, and onCompleted or
                // onError dismisses it, so each request ends with the dialog closed. An error
                // shows nothing further.
                Subscription phoneSub = commonLoader.getPhone().subscribe(new Subscriber<PhoneModel>() {

                    private Dialog dialog;

                    @Override
                    public void onStart() {
                        super.onStart();

                        dialog = LoadingUtil.createLoadingDialog(getActivity(), "加载中...");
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
                    public void onNext(final PhoneModel phoneModel) {
                        // The null check runs before getCode. Only a code equal to "0" opens the
                        // confirm dialog, and for any other code the screen is left as it was once
                        // loading ends.
                        if (phoneModel != null && phoneModel.getCode().equals("0")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(phoneModel.getData());
                            builder.setTitle("拨打客服电话?");
                            // Confirming passes the same data string that is shown as the message
                            // to callPhone.
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    callPhone(phoneModel.getData());
                                }
                            });
                            builder.setNegativeButton("取消 ", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }
                });
                // Adding the request here lets onDestroyView unsubscribe it. Without this, a
                // response arriving after the view is gone would still build dialogs through
                // getActivity().
                compositeSubscription.add(phoneSub);

                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() rather than unsubscribe() is used here, because it cancels pending requests
        // while keeping the composite usable for the next view.
        compositeSubscription.clear();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. For
     * example, "12345" becomes the URI tel:12345.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }
}
