package com.zenverio.goms.kmg.module.ice.kmg.ui;

public final class IceTaskListFragmentKt {

}
