/*
 * Shows the result of a finished payment: the amount, the method used and buttons to leave.
 * initData fills views that initView looks up, using extras made by setBundle. The orderType saved
 * there decides which record screen transition_record opens. The title bar has no back icon, and
 * its "完成" menu only finishes.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.utils.ActivityController;
import com.evdavio.mall.widget.navigation.NavigationBar;

/**
 * 描述：支付完成提示页面
 */
public class PaySuccessTipActivity extends BaseActivity implements View.OnClickListener{

    private TextView mPayNumTv,mPayWayTv;

    private static final String EXTRA_PAY_NUM = "extra_pay_num";
    private static final String EXTRA_PAY_WAY = "extra_pay_way";
    private static final String EXTRA_ORDER_TYPE = "extra_order_type";

    private int orderType;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_success);
    }

    @Override
    protected void initView() {
        // initData writes into these two fields, so they must be assigned first.
        mPayNumTv = (TextView) viewById(R.id.pay_num);
        mPayWayTv = (TextView) viewById(R.id.pay_way);
        viewById(R.id.transition_record).setOnClickListener(this);
        viewById(R.id.back_home).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            String payNum = bundle.getString(EXTRA_PAY_NUM);
            // getInt returns 0 for a missing key, so absent values give no method text and an
            // orderType of 0.
            int payWay = bundle.getInt(EXTRA_PAY_WAY);
            mPayNumTv.setText("￥" + payNum);
            // Only 1, 2 and 3 set a label; any other value keeps the layout's text.
            if(payWay == 1){
                mPayWayTv.setText("支付方式：支付宝支付");
            }else if(payWay == 2){
                mPayWayTv.setText("支付方式：微信支付");
            }else if(payWay == 3){
                mPayWayTv.setText("支付方式：余额支付");
            }
            orderType = bundle.getInt(EXTRA_ORDER_TYPE);
        }
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this).setNavigationIcon
                (0).setNavigationClickListener(null).setTitle("支付成功").setMenuText("完成").setMenuClickListener(new View.OnClickListener
                () {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).builder();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_home:
                // ActivityController.finishAll is called before MainActivity is started; this path
                // has no finish call of its own.
                ActivityController.finishAll();
                startActivity(MainActivity.class);
                break;
            case R.id.transition_record:
                // Only 1 opens OrderActivity; 0 and every other value open
                // SnatchMinePublishActivity.
                if(orderType == 1 ){
                    startActivity(OrderActivity.class);
                }else{
                    startActivity(SnatchMinePublishActivity.class);
                }
                finish();
                break;
        }
    }


    /**
     * The first argument is stored under EXTRA_PAY_NUM and later shown after "￥".
     */
    public static Bundle setBundle(String order_id,int payWay,int orderType){
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PAY_NUM,order_id);
        bundle.putInt(EXTRA_PAY_WAY,payWay);
        bundle.putInt(EXTRA_ORDER_TYPE,orderType);
        return bundle;
    }




}
