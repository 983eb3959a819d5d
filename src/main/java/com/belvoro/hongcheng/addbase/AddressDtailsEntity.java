/*
 * Plain data holder for one delivery address with its order and seller ids, plus ProvinceItems, a
 * nested province, city and area name tree; CityWheelAdapter shows the CityEntity level of that
 * tree.
 */
package com.belvoro.hongcheng.addbase;

import java.util.List;

public class AddressDtailsEntity {
    public String RecipientName;
    public String Province;
    public String City;
    public String Area;
    public String Address;
    public String Mobile;
    public String ZipCode;
    public int OrderId;
    public int SellerId;
    public Data ProvinceItems;
   /**
    * These nested classes are not static, so creating one with new needs an enclosing instance.
    */
   public class Data{
       public List<ProvinceEntity> Province;
   }

  public class ProvinceEntity{
      public String Name;
      public List<CityEntity> City;
   public   class CityEntity{
           public  String Name;
           public List<AreaEntity> Area;
        public class AreaEntity{
         public    String Name;

        }
      }
    }
}
