/*
 * Presenter contract to load agent levels and the user's team members.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IMineTeamPresenter {
    void selectAgentLevel(Map<String, String> params);

    void selectMineTeam(Map<String, String> params);
}
