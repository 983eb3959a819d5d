package com.belvoro.hongcheng.activity;

/**
 * 搬家预约 (service 29): the booking form of OrderTemporaryCleaningActivity (worker level plus the service's own
 * option groups); the service id comes from the "id" extra.
 */
public class OrderMoveHouseActivity extends OrderTemporaryCleaningActivity {
}
