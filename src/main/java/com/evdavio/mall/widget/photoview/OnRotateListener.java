package com.evdavio.mall.widget.photoview;

/**
 * rotationBy is a change in angle, applied around the focus point (focusX, focusY).
 */
interface OnRotateListener {

    /**
     * 旋转回调方法
     *
     * @param rotationBy 旋转角度
     * @param focusX     focus的x
     * @param focusY     focus的y
     */
    void onRotate(float rotationBy, float focusX, float focusY);
}
