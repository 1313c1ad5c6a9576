// Stand-in for the Baidu location SDK (its jar can't be had): keeps the options the app sets. The
// SDK names of a(boolean), b(boolean), a(int), b(int) are not certain from the calls, so they keep
// the app's names; a position taken from the settings needs none of these options.
package com.baidu.location;

public class LocationClientOption {
    String coorType;
    String addrType;
    boolean aFlag;
    boolean bFlag;
    int aValue;
    int bValue;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void a(boolean value) {
        aFlag = value;
    }

    public void b(boolean value) {
        bFlag = value;
    }

    public void a(int value) {
        aValue = value;
    }

    public void b(int value) {
        bValue = value;
    }
}
