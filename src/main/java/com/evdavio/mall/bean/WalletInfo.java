package com.evdavio.mall.bean;

import java.io.Serializable;

public class WalletInfo implements Serializable {
}
