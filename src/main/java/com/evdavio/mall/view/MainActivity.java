/*
 * Hosts the app's four main tabs as fragments in one frame layout, switches between them from a
 * bottom navigation bar, and runs the app version check and the double-back exit. Each tab
 * fragment is created and added on its first selection, recorded in mFragmentList, and afterwards
 * only hidden or shown, so tabs keep their state. The presenter is asked for version info at
 * startup, and again on each resume while the last reported version is marked forced;
 * onGetVersionInfoSuccess compares version codes and offers a download. A sticky NoticeUpdate
 * event lets another screen start the same check with toasts. Exit needs two back presses within
 * two seconds, tracked by a static flag that a delayed Handler message resets.
 */
package com.evdavio.mall.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.MVersionInfo;
import com.evdavio.mall.bean.NoticeUpdate;
import com.evdavio.mall.presenter.IMainPresenter;
import com.evdavio.mall.presenter.impl.MainPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.ActivityController;
import com.evdavio.mall.utils.ApplicationUtils;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IMainView;
import com.evdavio.mall.widget.bottomNavi.BottomNavigationBar;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.AppUpdateCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements IMainView {

    /**
     * Static, so it is shared by all instances; it is true only during the two seconds after a
     * first back press.
     */
    private static boolean isExit = false;
    private FragmentTransaction mFragmentTransaction;
    /**
     * Holds each tab fragment once it has been added; hiddenFragment hides every entry in it.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private HomeFragment mHomeFragment;
    private ManagementFragment mManagementFragment;
    private ShoppingCartFragment mShoppingCartFragment;
    private MineFragment mMineFragment;
    private BottomNavigationBar mBottomNavigationBar;
    private IMainPresenter mPresenter;
    private MVersionInfo mAppVersion;

    /**
     * Any message resets the exit flag; closePage posts one with a 2000 ms delay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MainActivity.isExit = false;
        }
    };

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        mBottomNavigationBar = findViewById(R.id.bottom_navigation);
        // Marks Home as selected to match the showHome call at the end of initView.
        mBottomNavigationBar.setDefaultChecked(BottomNavigationBar.HOME);
        mBottomNavigationBar.setOnBottomNavigationClickListener(new BottomNavigationBar.OnBottomNavigationClickListener() {
            @Override
            public void onNavigationClick(int position) {
                // Positions 1 to 4 map to the four tabs; any other value does nothing.
                switch (position) {
                    case 1:
                        //首页
                        showHome();
                        break;
                    case 2:
                        //货总
                        showManagement();
                        break;
                    case 3:
                        //购物车
                        showShoppingCart();
                        break;
                    case 4:
                        //我的
                        showMine();
                        break;
                }
            }
        });
        showHome();
    }

    @Override
    protected void initData() {
        mPresenter = new MainPresenterImpl(this);
        // Registered here and unregistered in onDestroy; because the subscriber is sticky, a
        // NoticeUpdate posted before this call is delivered right after it.
        EventBus.getDefault().register(this);
        // The startup check shows no toast, so nothing appears when the app is already up to date.
        appUpgrade(MainActivity.this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mAppVersion stays null until the first version response, so a resume before then does
        // nothing. Only when isForce is "1" is the check repeated, which brings the update dialog
        // back if the user left without updating.
        if (mAppVersion != null) {
            if (TextUtils.equals("1", mAppVersion.getIsForce())) {
                //强制更新时重新检查
                appUpgrade(MainActivity.this, false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning false without calling super keeps the default back action from
                // finishing the activity; closePage decides what happens.
                closePage();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 显示home
     */
    private void showHome() {
        // Each call uses a new transaction. A new fragment is added to mFragmentList before
        // hiddenFragment runs, so it is hidden too, and the show in the same transaction leaves it
        // visible.
        mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mHomeFragment == null) {
            mHomeFragment = new HomeFragment();
            mFragmentTransaction.add(R.id.frame_layout, mHomeFragment);
            mFragmentList.add(mHomeFragment);
        }
        hiddenFragment(mFragmentTransaction);
        mFragmentTransaction.show(mHomeFragment);
        mFragmentTransaction.commit();
    }

    /**
     * 显示货总
     */
    private void showManagement() {
        mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mManagementFragment == null) {
            mManagementFragment = new ManagementFragment();
            mFragmentTransaction.add(R.id.frame_layout, mManagementFragment);
            mFragmentList.add(mManagementFragment);
        }
        hiddenFragment(mFragmentTransaction);
        mFragmentTransaction.show(mManagementFragment);
        mFragmentTransaction.commit();
    }

    /**
     * 显示购物车
     */
    private void showShoppingCart() {
        mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mShoppingCartFragment == null) {
            mShoppingCartFragment = new ShoppingCartFragment();
            mFragmentTransaction.add(R.id.frame_layout, mShoppingCartFragment);
            mFragmentList.add(mShoppingCartFragment);
        }
        hiddenFragment(mFragmentTransaction);
        mFragmentTransaction.show(mShoppingCartFragment);
        mFragmentTransaction.commit();
    }

    /**
     * 显示我的
     */
    private void showMine() {
        mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mMineFragment == null) {
            mMineFragment = new MineFragment();
            mFragmentTransaction.add(R.id.frame_layout, mMineFragment);
            mFragmentList.add(mMineFragment);
        }
        hiddenFragment(mFragmentTransaction);
        mFragmentTransaction.show(mMineFragment);
        mFragmentTransaction.commit();
    }

    /**
     * 隐藏所有fragment
     */
    private void hiddenFragment(FragmentTransaction transaction) {
        for (int i = 0; i < mFragmentList.size(); i++) {
            // Entries are only ever non-null fragments, so this check never skips one here.
            if (mFragmentList.get(i) != null) {
                transaction.hide(mFragmentList.get(i));
            }
        }
    }

    /**
     * 关闭页面
     */
    private void closePage() {
        // Example: the first press sets isExit and schedules the reset at 2000 ms. A second press
        // within that time finishes this activity with the shrink animation and then calls
        // ActivityController.finishAll. A press after the reset starts over.
        if (!isExit) {
            isExit = true;
            LoadingDialogUtil.showToast(this, null, "双击退出");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            overridePendingTransition(0, R.anim.anim_shrink_down);
            ActivityController.finishAll();
        }
    }

    @Override
    public void showDialog(Activity activity) {
        LoadingDialogUtil.build(activity);
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
    }

    @Override
    public void showError(Activity activity, String title, String message) {
        LoadingDialogUtil.showToast(activity, title, message);
    }

    @Override
    public void onGetVersionInfoSuccess(MVersionInfo mVersionInfo, final Activity activity, boolean isNeedToast) {
        // Stored so that onResume can tell whether the update is forced.
        mAppVersion = mVersionInfo;
        // versionCode comes as a string and is parsed as an int, so a non-numeric value throws.
        // Example: a server code of 12 against 11 from ApplicationUtils.getVersionNum shows the
        // dialog, while 11 against 11 goes to the else branch.
        if (Integer.parseInt(mAppVersion.getVersionCode()) > ApplicationUtils.getVersionNum(activity)) {
            new AlertDialog.Builder(activity)
                    .setTitle("发现新版本")
                    .setMessage(mAppVersion.getDescribed())
                    .setCancelable(!TextUtils.equals("1", mAppVersion.getIsForce()))
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //去更新
                            new AppUpdater.Builder()
                                    .setUrl(mAppVersion.getPath())
                                    .build(activity)
                                    .setUpdateCallback(new AppUpdateCallback() {
                                        @Override
                                        public void onProgress(long progress, long total, boolean isChange) {
                                        }

                                        @Override
                                        public void onFinish(File file) {
                                            if (isNeedToast) {
                                                showError(activity, null, "下载完成");
                                            }
                                        }
                                    }).start();
                        }
                    })
                    .show();
        } else {
            // The up-to-date message appears only for checks started by NoticeUpdate; startup and
            // resume checks stay silent.
            if (isNeedToast) {
                showError(activity, null, "已安装最新版本");
            }
        }
    }

    /**
     * Runs on the main thread and uses the activity carried by the event as the context for the
     * loading dialog, the update dialog and the toasts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(NoticeUpdate noticeUpdate) {
        showDialog(noticeUpdate.getActivity());
        appUpgrade(noticeUpdate.getActivity(), true);
    }

    /**
     * 应用升级
     */
    private void appUpgrade(Activity activity, boolean isNeedToast) {
        Map<String, String> params = new HashMap<>();
        // The request sends a type of "1" and the stored token; the activity and the toast flag go
        // to the presenter along with these parameters.
        params.put("type", "1");
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.appUpgrade(params, activity, isNeedToast);
    }
}
