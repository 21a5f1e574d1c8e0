package com.evdavio.mall.bean;

import java.io.Serializable;

public class SettingInfo implements Serializable {
}
