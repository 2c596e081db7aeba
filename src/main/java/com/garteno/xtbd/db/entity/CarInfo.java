package com.garteno.xtbd.db.entity;

import java.io.Serializable;

/**
 * 车辆信息（名片页）
 */
public class CarInfo implements Serializable {
}
