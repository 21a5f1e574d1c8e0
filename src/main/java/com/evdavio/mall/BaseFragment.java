/*
 * Builds a fragment's view in a fixed order: the subclass inflates the root, ButterKnife binds to
 * it, then initView and initData run. After that, a fragment that is not hidden gets one
 * onHiddenChanged(false) call, so a subclass can put its first load in that one hook. It also
 * offers view lookup under the root and shortcuts for starting activities.
 */
package com.evdavio.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Fragment基类：设置布局 → 绑定控件 → initView → initData
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in a field because viewById searches under it.
        rootView = setContentView(inflater, container);
        ButterKnife.bind(this, rootView);
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 新加入并显示的Fragment不会收到onHiddenChanged，这里补发一次“显示”，
        // 首次加载放在onHiddenChanged(false)里的页面才能加载出来
        if (!isHidden()) {
            // Runs after onCreateView has returned, so views bound there and whatever initData set
            // up already exist when the subclass handles it.
            onHiddenChanged(false);
        }
    }

    /**
     * 设置布局
     */
    public abstract View setContentView(LayoutInflater inflater, ViewGroup container);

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
        // Works only after onCreateView has set rootView.
        return (T) rootView.findViewById(id);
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
     * 打开界面并等待返回结果（结果回到本Fragment的onActivityResult）
     */
    protected void startActivity(Class<?> clazz, int requestCode) {
        startActivity(clazz, null, requestCode);
    }

    /**
     * 携带参数打开界面并等待返回结果
     */
    protected void startActivity(Class<?> clazz, Bundle bundle, int requestCode) {
        // Uses the fragment's own startActivityForResult, so the result reaches this fragment's
        // onActivityResult.
        startActivityForResult(buildIntent(clazz, bundle), requestCode);
    }

    private Intent buildIntent(Class<?> clazz, Bundle bundle) {
        // getActivity supplies the Context, so the fragment has to be attached.
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
