/*
 * Builds a four-item bottom navigation bar by inflating a layout into itself and looking up four
 * BottomNavigationBarItem children by id. The bar registers itself as the click handler for every
 * item. A click sets the clicked item's icon alpha to 1.0 and the other three to 0.0, then reports
 * the matching position constant (1 to 4) to an optional listener. setDefaultChecked applies the
 * same alpha pattern from code without notifying anyone.
 */
package com.evdavio.mall.widget.bottomNavi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evdavio.mall.R;

public class BottomNavigationBar extends LinearLayout implements View.OnClickListener{
    /**
     * Filled only by initView; each id must exist in view_bottom_navigation_bar, or findViewById
     * returns null and the setOnClickListener calls that follow throw.
     */
    private BottomNavigationBarItem home,management,shopping_cart,mine;
    /**
     * These positions, 1 to 4, are what the listener receives and what setDefaultChecked accepts;
     * any other value matches no branch.
     */
    public static final int HOME = 1;
    public static final int MANAGEMENT = 2;
    public static final int SHOPPING_CART = 3;
    public static final int MINE = 4;

    /**
     * Null until set; onClick checks it, so clicks still update the icon alphas when no listener
     * is registered.
     */
    private OnBottomNavigationClickListener listener;
    public void setOnBottomNavigationClickListener(OnBottomNavigationClickListener listener){
        this.listener = listener;
    }
    public interface OnBottomNavigationClickListener{
        void onNavigationClick(int pos);
    }

    public BottomNavigationBar(Context context) {
        super(context);
        initView(context);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * All three constructors call this, so the items exist before any click or setDefaultChecked
     * call. Inflating with this bar as the root attaches the layout as its children, which lets
     * findViewById find them.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_bottom_navigation_bar,this);
        home = findViewById(R.id.home);
        management = findViewById(R.id.management);
        shopping_cart = findViewById(R.id.shopping_cart);
        mine = findViewById(R.id.mine);

        // One handler serves all four items, so onClick tells them apart by view id.
        home.setOnClickListener(this);
        management.setOnClickListener(this);
        shopping_cart.setOnClickListener(this);
        mine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // For example, tapping the shopping_cart view sets its alpha to 1.0 and the other three to
        // 0.0, then reports 3 (SHOPPING_CART).
        int id = v.getId();
        if (id == R.id.home) {
            home.setIconAlpha(1.0f);
            management.setIconAlpha(0.0f);
            shopping_cart.setIconAlpha(0.0f);
            mine.setIconAlpha(0.0f);
            if (listener != null) {
                listener.onNavigationClick(HOME);
            }
        } else if (id == R.id.management) {
            home.setIconAlpha(0.0f);
            management.setIconAlpha(1.0f);
            shopping_cart.setIconAlpha(0.0f);
            mine.setIconAlpha(0.0f);
            if (listener != null) {
                listener.onNavigationClick(MANAGEMENT);
            }
        } else if (id == R.id.shopping_cart) {
            home.setIconAlpha(0.0f);
            management.setIconAlpha(0.0f);
            shopping_cart.setIconAlpha(1.0f);
            mine.setIconAlpha(0.0f);
            if (listener != null) {
                listener.onNavigationClick(SHOPPING_CART);
            }
        } else if (id == R.id.mine) {
            home.setIconAlpha(0.0f);
            management.setIconAlpha(0.0f);
            shopping_cart.setIconAlpha(0.0f);
            mine.setIconAlpha(1.0f);
            if (listener != null) {
                listener.onNavigationClick(MINE);
            }
        }
    }

    /**
     * Applies the same alpha updates as onClick but never calls the listener;
     * setDefaultChecked(MINE) leaves only mine at 1.0, while 0 or 5 changes nothing.
     */
    public void setDefaultChecked(int pos) {
        if (pos == HOME) {
            home.setIconAlpha(1.0f);
            management.setIconAlpha(0.0f);
            shopping_cart.setIconAlpha(0.0f);
            mine.setIconAlpha(0.0f);
        } else if (pos == MANAGEMENT) {
            home.setIconAlpha(0.0f);
            management.setIconAlpha(1.0f);
            shopping_cart.setIconAlpha(0.0f);
            mine.setIconAlpha(0.0f);
        } else if (pos == SHOPPING_CART) {
            home.setIconAlpha(0.0f);
            management.setIconAlpha(0.0f);
            shopping_cart.setIconAlpha(1.0f);
            mine.setIconAlpha(0.0f);
        } else if (pos == MINE) {
            home.setIconAlpha(0.0f);
            management.setIconAlpha(0.0f);
            shopping_cart.setIconAlpha(0.0f);
            mine.setIconAlpha(1.0f);
        }
    }
}
