/*
 * Holds data as a plain string list; GetCustomerTag separately pairs one tag string with a
 * selection flag.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class GetCustomerTagEntity extends BaseEntity{
    public  List<String> data;
    public  static class  GetCustomerTag{

        public  String strTag;
        public boolean isSelect;
    }
}
