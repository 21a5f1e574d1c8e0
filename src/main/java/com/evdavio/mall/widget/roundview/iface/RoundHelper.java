/*
 * Lets a rounded view hand out its helper, typed by H.
 */
package com.evdavio.mall.widget.roundview.iface;

/**
 * 圆角控件对外提供其 helper
 */
public interface RoundHelper<H> {

    H getHelper();
}
