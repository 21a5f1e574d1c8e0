package com.evdavio.mall.bean;

import java.io.Serializable;

public class WarehouseRefundOrder implements Serializable {
}
