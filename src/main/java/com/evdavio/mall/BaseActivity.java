/*
 * Fixes the start-up order every screen follows: register with ActivityController, let the
 * subclass set its layout, bind views with ButterKnife, then run initView, initData and initTitle.
 * onDestroy undoes the registration. It also adds typed view lookup and shortcuts for opening
 * another activity, with optional extras and a request code.
 */
package com.evdavio.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evdavio.mall.utils.ActivityController;

import butterknife.ButterKnife;

/**
 * 界面基类：设置布局 → 绑定控件 → initView → initData → initTitle
 * （标题最后创建，部分界面的标题取决于initData读到的数据）
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityController.addActivity(this);
        setContentView(savedInstanceState);
        // Binding must follow setContentView, because it looks up views in the layout that was
        // just set.
        ButterKnife.bind(this);
        initView();
        initData();
        initTitle();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the add at the start of onCreate.
        ActivityController.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 设置布局
     */
    protected abstract void setContentView(Bundle savedInstanceState);

    /**
     * 初始化标题栏
     */
    protected abstract void initTitle();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 查找控件
     */
    protected <T extends View> T viewById(int id) {
        // Unchecked cast: the caller's target type decides T, and a mismatch fails with
        // ClassCastException at the assignment.
        return (T) findViewById(id);
    }

    /**
     * 在指定视图中查找控件
     */
    protected <T extends View> T viewById(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /**
     * 打开界面
     */
    protected void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    /**
     * 携带参数打开界面
     */
    protected void startActivity(Class<?> clazz, Bundle bundle) {
        startActivity(buildIntent(clazz, bundle));
    }

    /**
     * 打开界面并等待返回结果
     */
    protected void startActivity(Class<?> clazz, int requestCode) {
        startActivity(clazz, null, requestCode);
    }

    /**
     * 携带参数打开界面并等待返回结果
     */
    protected void startActivity(Class<?> clazz, Bundle bundle, int requestCode) {
        // The result comes back to this activity's onActivityResult with requestCode.
        startActivityForResult(buildIntent(clazz, bundle), requestCode);
    }

    private Intent buildIntent(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle means the intent carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
