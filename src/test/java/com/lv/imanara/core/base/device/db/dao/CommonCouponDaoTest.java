package com.lv.imanara.core.base.device.db.dao;

import static org.junit.Assert.assertEquals;

import com.lv.imanara.core.maapi.result.entity.CommonCoupon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The downloaded-coupon rows, keyed by coupon id, type and exchange id as the coupon screens key them. */
@RunWith(RobolectricTestRunner.class)
public class CommonCouponDaoTest {

    @Test
    public void insertMarkUsedDeleteByKey() {
        CommonCouponDao dao = new CommonCouponDao(RuntimeEnvironment.getApplication());
        dao.insertDLCommonCoupon(coupon("11", "5", "S1"));
        dao.insertDLCommonCoupon(coupon("11", "5", "S2"));
        dao.insertDLCommonCoupon(coupon("101", "1", null));

        dao.updateExchangeCommonCoupon("11", "5", "S2");
        dao.updateExchangeCommonCoupon("101", "1", null);
        dao.deleteDLCommonCoupon("11", "5", "S1");

        List<CommonCoupon> rows = dao.selectDLCommonCouponAll();
        assertEquals(2, rows.size());
        assertEquals("S2", rows.get(0).exchangeId);
        assertEquals(CommonCoupon.STATUS_EXCHANGED, rows.get(0).status);
        assertEquals("101", rows.get(1).commonCouponId);
        assertEquals(CommonCoupon.STATUS_EXCHANGED, rows.get(1).status);
        assertEquals("ようこそ", rows.get(1).commonCouponTitle);
    }

    private static CommonCoupon coupon(String id, String type, String exchangeId) {
        CommonCoupon coupon = new CommonCoupon();
        coupon.commonCouponId = id;
        coupon.couponType = type;
        coupon.exchangeId = exchangeId;
        coupon.commonCouponTitle = "ようこそ";
        coupon.status = CommonCoupon.STATUS_DOWNLOADED;
        return coupon;
    }
}
