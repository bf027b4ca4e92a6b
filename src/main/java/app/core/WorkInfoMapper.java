/*
 * Adapts a RawWorkInfoDao_Impl to the one-argument ex1 interface: invoke casts its argument to
 * HashMap and passes the DAO and that map to a static helper chosen by mode.
 */
package app.core;

import androidx.work.impl.model.RawWorkInfoDao_Impl;

import java.util.HashMap;

public final class WorkInfoMapper implements ex1 {
    public final int mode;
    public final RawWorkInfoDao_Impl dao;

    public WorkInfoMapper(RawWorkInfoDao_Impl rawWorkInfoDao_Impl, int mode) {
        this.mode = mode;
        this.dao = rawWorkInfoDao_Impl;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        RawWorkInfoDao_Impl rawWorkInfoDao_Impl = this.dao;
        HashMap hashMap = (HashMap) obj;
        switch (mode) {
            // mode 0 selects b and every other value selects a; an argument that is not a HashMap
            // throws ClassCastException before either runs.
            case 0:
                return RawWorkInfoDao_Impl.b(rawWorkInfoDao_Impl, hashMap);
            default:
                return RawWorkInfoDao_Impl.a(rawWorkInfoDao_Impl, hashMap);
        }
    }
}
