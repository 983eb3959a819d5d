package com.belvoro.hongcheng.activity;

/**
 * 空调清洗预约 (service 30): the booking form of OrderTemporaryCleaningActivity (worker level plus the service's own
 * option groups); the service id comes from the "id" extra.
 */
public class OrderAirConditioningCleanUpActivity extends OrderTemporaryCleaningActivity {
}
