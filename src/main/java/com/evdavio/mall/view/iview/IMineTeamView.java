/*
 * Delivers an AgentLevel list and a MineTeamList through separate callbacks.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.AgentLevel;
import com.evdavio.mall.bean.MineTeamList;

import java.util.List;

public interface IMineTeamView extends IBaseView {
    void onGetAgentLevelSuccess(List<AgentLevel> result);

    /**
     * Receives a MineTeamList object, not a plain List.
     */
    void onGetMineTeamSuccess(MineTeamList result);
}
