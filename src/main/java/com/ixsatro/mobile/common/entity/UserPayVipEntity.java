/*
 * Wraps a coupon list and picks the coupon with the smallest money discount by sorting that list
 * in place.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UserPayVipEntity extends SSBaseEntity implements Serializable {

    private RetData retData;

    /**
     * This is a non-static inner class, so each RetData keeps a reference to its enclosing
     * UserPayVipEntity, and that entity is serialized with it.
     */
    public class RetData implements Serializable {
        private List<UserCouponEntity.Coupon> list;

        public List<UserCouponEntity.Coupon> getList() {
            return list;
        }

        public void setList(List<UserCouponEntity.Coupon> list) {
            this.list = list;
        }

        /**
         * Reorders the shared list ascending by getMoneyDisCount, so getList sees the new order
         * afterwards. For example, discounts 5, 2 and 8 return the coupon with 2. Ties keep their
         * order because Collections.sort is stable. An empty list throws
         * IndexOutOfBoundsException.
         */
        public UserCouponEntity.Coupon getMinDiscountCouon() {
            Collections.sort(list, new Comparator<UserCouponEntity.Coupon>() {
                @Override
                public int compare(UserCouponEntity.Coupon o1, UserCouponEntity.Coupon o2) {
                    if (o1.getMoneyDisCount() < o2.getMoneyDisCount()) {
                        return -1;
                    } else if (o1.getMoneyDisCount() == o2.getMoneyDisCount()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });

            return list.get(0);
        }
    }

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }
}
