/*
 * A single callback that delivers one MemberInfo object.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.MemberInfo;

public interface IMemberManagementView extends IBaseView {
    void onGetMemberSuccess(MemberInfo memberInfo);

}
