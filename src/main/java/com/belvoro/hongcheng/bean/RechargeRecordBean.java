package com.belvoro.hongcheng.bean;

/**
 * Reply of money/selectMemberAccountDetail (type 0): the same page of account entries as
 * ConsumptionRecordBean (type 1).
 */
public class RechargeRecordBean extends ConsumptionRecordBean {
}
