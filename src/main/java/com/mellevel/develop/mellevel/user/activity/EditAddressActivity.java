/*
 * Lets the user edit, add or delete a delivery address, and pick its school from a list fetched
 * for the stored region. onCreate binds the views, reads the credentials from shared preferences,
 * reads the address fields and FLAG from the launching intent, and wires the save, school and
 * delete views to onClick. With FLAG "1", saveAddress sends edit_address with the existing
 * address_id; with "2" it sends addaddress and the delete view is hidden. Each request shows a
 * loading dialog from onStart until it completes or fails, and a success code "0" finishes the
 * activity. Every request goes into one CompositeSubscription, which onDestroy clears.
 */
package com.mellevel.develop.mellevel.user.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.BaseActivity;
import com.mellevel.develop.mellevel.common.model.JustTip;
import com.mellevel.develop.mellevel.netrequest.UserLoader;
import com.mellevel.develop.mellevel.user.adapters.Dialog_ItemAdapter;
import com.mellevel.develop.mellevel.user.model.SchoolListModel;
import com.mellevel.develop.mellevel.utils.LoadingUtil;
import com.mellevel.develop.mellevel.utils.MobileUtil;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.edit_phoneNo)
    EditText phoneNo;

    @BindView(R.id.edit_username)
    EditText userName;

    @BindView(R.id.tv_saveAddress)
    TextView save;

    @BindView(R.id.edit_dormitoryNo)
    EditText dormitoryNo;

    @BindView(R.id.linear_schoolName)
    LinearLayout lin_school;

    @BindView(R.id.tv_schoolName)
    TextView schoolName;

    @BindView(R.id.tv_delete)
    TextView delete_address;

    private UserLoader userLoader;

    /**
     * Credentials from shared preferences; saveAddress sends nothing while any of the three is
     * null.
     */
    private String user_id;
    private String user_token;
    private String role_id;

    /**
     * Holds the edit, add, delete and school-list requests so onDestroy can unsubscribe them
     * together.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Replaced by each successful school-list response; the dialog's adapter and its click handler
     * both read this list by position.
     */
    private List<SchoolListModel.DataBean> schoolList = new ArrayList<>();

    private Dialog_ItemAdapter adapter;
    /**
     * The school name that saveAddress checks and sends. It differs from the schoolName TextView
     * field only by case. It starts from the intent's schoolName and is overwritten when a school
     * is picked in the dialog.
     */
    private String SchoolName;

    /**
     * Only address_id has an initializer, and getDataFromSP overwrites it from the intent, so
     * after onCreate all six hold intent extras, each null if that extra was absent.
     */
    private String phone,address,nickname,school_name,flag,address_id = "";
    /**
     * Stays null until a school is picked in the dialog.
     */
    private String schoolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        setBackBtn();
        setTitle(getIntent().getStringExtra("title"));

        // Must come after setContentView so the ids exist in the inflated layout, and before
        // getDataFromSP, which writes into the bound views.
        ButterKnife.bind(this);

        userLoader = new UserLoader();
        getDataFromSP();
        initEvent();
    }

    private void getDataFromSP() {
        user_id = SPUtil.getString(this, "user_id",null);
        user_token = SPUtil.getString(this,"user_token",null);
        role_id = SPUtil.getString(this,"role_id",null);

        address_id = getIntent().getStringExtra("address_id");
        nickname = getIntent().getStringExtra("nickname");
        phone = getIntent().getStringExtra("phone");
        address = getIntent().getStringExtra("address");
        school_name = getIntent().getStringExtra("schoolName");
        flag = getIntent().getStringExtra("FLAG");
        // FLAG "2" is the add case, so there is no address to delete; INVISIBLE hides the view but
        // keeps its space in the layout.
        if (flag.equals("2")){
            delete_address.setVisibility(View.INVISIBLE);
        }

        // Each extra is copied into its view only when present; otherwise the layout's own text
        // stays.
        if (nickname != null){
            userName.setText(nickname);
        }

        if (phone != null){
            phoneNo.setText(phone);
        }

        if (address != null){
            dormitoryNo.setText(address);
        }

        if (school_name != null){
            schoolName.setText(school_name);
            // Seeding SchoolName lets an existing address be saved without opening the school
            // dialog again.
            SchoolName = school_name;
        }
    }

    private void initEvent() {
        save.setOnClickListener(this);
        lin_school.setOnClickListener(this);
        delete_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.linear_schoolName:
                getSchoolList();
                break;
            case R.id.tv_delete:
                deleteAddress();
                break;
            case R.id.tv_saveAddress:

                // These checks run before saveAddress, which repeats the empty checks and adds the
                // school check. Only the first failing check shows a toast: an empty dormitory
                // field together with an empty phone field shows just the dormitory message.
                if (dormitoryNo.getText().toString().equals("")){
                    Toast.makeText(this, "宿舍楼号不能为空!", Toast.LENGTH_SHORT).show();
                }else if (phoneNo.getText().toString().equals("")){
                    Toast.makeText(this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
                }else if (!MobileUtil.isMobileNO(phoneNo.getText().toString())){
                    Toast.makeText(this, "请输入合法手机号!", Toast.LENGTH_SHORT).show();
                }else if (userName.getText().toString().equals("")){
                    Toast.makeText(this, "用户名不能为空!", Toast.LENGTH_SHORT).show();
                }else{
                    saveAddress();
                }
                break;
            default:
                break;
        }
    }

    private void deleteAddress() {
        // Deletes the address named by the intent's address_id. onStart creates the loading dialog
        // before anything is emitted, and both onCompleted and onError dismiss it, so the dialog
        // closes however the request ends.
        Subscription subscribe = userLoader.del_address(user_id,user_token,address_id)
                .subscribe(new Subscriber<JustTip>() {
                    private Dialog dialog;

                    @Override
                    public void onStart() {
                        super.onStart();
                        dialog = LoadingUtil.createLoadingDialog(EditAddressActivity.this,"正在删除...");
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
                    public void onNext(JustTip justTip) {
                        if (justTip != null){
                            // Only code "0" closes the screen; any other code leaves it open with
                            // no message.
                            if (justTip.getCode().equals("0")){
                                EditAddressActivity.this.finish();
                                EditAddressActivity.this.finish();
                            }
                        }else{
                            Toast.makeText(EditAddressActivity.this, "服务器出错!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        compositeSubscription.add(subscribe);
    }

    /**
     * Builds a new dialog and adapter over the current schoolList on every call; getSchoolList
     * calls it after each successful fetch.
     */
    public void initSchoolDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_show_school,null);
        RecyclerView recyclerView = view.findViewById(R.id.dialog_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        adapter = new Dialog_ItemAdapter(this,R.layout.dialog_item_show_school,schoolList);
        recyclerView.setAdapter(adapter);

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();

        // A tap copies that entry's name into both the TextView and SchoolName, copies its id into
        // schoolId, and closes the dialog. A long click returns false, so it is not consumed.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                schoolName.setText(schoolList.get(position).getSchool_name());
                SchoolName = schoolList.get(position).getSchool_name();
                schoolId = schoolList.get(position).getId();
                dialog.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void saveAddress() {
        // Null and empty school names get the same message. The name is null when the intent had
        // no schoolName and no school was picked.
        if (SchoolName == null){
            Toast.makeText(this, "学校名不能为空!", Toast.LENGTH_SHORT).show();
        }else if (SchoolName.equals("")){
            Toast.makeText(this, "学校名不能为空!", Toast.LENGTH_SHORT).show();
        }else if (dormitoryNo.getText().toString().equals("")){
            Toast.makeText(this, "宿舍楼及宿舍门牌号不能为空!", Toast.LENGTH_SHORT).show();
        }else if (userName.getText().toString().equals("")){
            Toast.makeText(this, "收货人不能为空!", Toast.LENGTH_SHORT).show();
        }else if (phoneNo.getText().toString().equals("")){
            Toast.makeText(this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
        }else{

            // FLAG picks the request: "1" edits the address with address_id, and "2" adds a new
            // one. Any other FLAG value, or a missing credential, sends nothing and shows no
            // toast.
            if (flag.equals("1")){
                //编辑
                if (user_id != null && user_token != null && role_id != null){
                    Subscription subscribe = userLoader.edit_address(user_id, user_token, role_id, schoolId, SchoolName, dormitoryNo.getText().toString(), userName.getText().toString(), phoneNo.getText().toString(), address_id)
                            .subscribe(new Subscriber<JustTip>() {
                                private Dialog dialog;

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    dialog = LoadingUtil.createLoadingDialog(EditAddressActivity.this,"保存中...");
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
                                public void onNext(JustTip justTip) {

                                    if (justTip != null){
                                        // Both outcomes toast the server's msg; the "" + prefix
                                        // turns a null msg into the text "null".
                                        if (justTip.getCode().equals("0")){
                                            EditAddressActivity.this.finish();
                                            Toast.makeText(EditAddressActivity.this, ""+justTip.getMsg(), Toast.LENGTH_SHORT).show();
                                        }else{
                                            Toast.makeText(EditAddressActivity.this, ""+justTip.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }else{
                                        Toast.makeText(EditAddressActivity.this, "服务器错误!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                    compositeSubscription.add(subscribe);
                }
            }else if (flag.equals("2")){
                //增加
                if (user_id != null && user_token != null && role_id != null){
                    // Same arguments as the edit request, minus address_id.
                    Subscription subscribe = userLoader.addaddress(user_id, user_token, role_id, schoolId, SchoolName, dormitoryNo.getText().toString(), userName.getText().toString(), phoneNo.getText().toString())
                            .subscribe(new Subscriber<JustTip>() {
                                private Dialog dialog;

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    dialog = LoadingUtil.createLoadingDialog(EditAddressActivity.this,"保存中...");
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
                                public void onNext(JustTip justTip) {

                                    if (justTip != null){
                                        if (justTip.getCode().equals("0")){
                                            EditAddressActivity.this.finish();
                                            Toast.makeText(EditAddressActivity.this, ""+justTip.getMsg(), Toast.LENGTH_SHORT).show();
                                        }else{
                                            Toast.makeText(EditAddressActivity.this, ""+justTip.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }else{
                                        Toast.makeText(EditAddressActivity.this, "服务器错误!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    compositeSubscription.add(subscribe);
                }
            }
        }
    }

    private void getSchoolList() {
        // region_id must already be in shared preferences; without it the list is not fetched and
        // the toast asks the user to get a location first.
        String region_id = SPUtil.getString(this, "region_id", null);
        if (region_id == null){
            Toast.makeText(this, "请先获取定位!", Toast.LENGTH_SHORT).show();
        }else{
            Subscription subscribe = userLoader.getSchoolList(region_id, "YOUR_APP_KEY")
                                               .subscribe(new Subscriber<SchoolListModel>() {
                                                   private Dialog dialog;
                                                   @Override
                                                   public void onStart() {
                                                       super.onStart();
                                                       dialog = LoadingUtil.createLoadingDialog(EditAddressActivity.this,"获取中...");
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
                                                public void onNext(SchoolListModel schoolListModel) {
                                                    // A null model or a code other than "0" leaves
                                                    // schoolList unchanged and opens no dialog.
                                                    if (schoolListModel != null && schoolListModel.getCode().equals("0")){
                                                        // schoolList is replaced before initSchoolDialog
                                                        // builds the adapter, so the click handler's
                                                        // positions index the same list the rows show.
                                                        schoolList = schoolListModel.getData();
                                                        initSchoolDialog();
                                                    }
                                                }
                                            });

            compositeSubscription.add(subscribe);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // clear() unsubscribes the pending requests but keeps the container usable.
        if (compositeSubscription != null){
            compositeSubscription.clear();
        }
    }
}
