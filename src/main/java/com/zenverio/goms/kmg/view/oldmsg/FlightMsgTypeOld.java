/*
 * Constants for the old group chat code: message type codes and strings, send and receive markers,
 * the sent status, and the task confirmation states that AdapterFlightGroupOld.taskBtn compares.
 */
package com.zenverio.goms.kmg.view.oldmsg;

/**
 * 会话消息内容类型
 */

public class FlightMsgTypeOld {
    public static final String MSG_SEND_TEXT = "text"; // 表示文字
    public static final int MSG_TEXT = 1; // 表示文字
    public static final int MSG_IMG = 2;    // 表示图片消息
    public static final String MSG_SEND_IMAGE = "image";
    public static final String MSG_SEND = "send";
    public static final String MSG_RECIVE = "receive";
    public static final String FORMAT_SEND_IMAGE = "image/jpg,";


    public static final String ACTION_GROUP_IMAGE_MSG = "com.zenverio.goms.kmg.group.image.msg";

    // 发送状态
    public static final int MSG_SEND_STATUS_SUCESSED = 2;// 发送成功

    // 任务三种状态
    public static final int Task_Confirm_Status_None = 0; //不可被确认
    /**
     * These states are compared with both the task-level confirm_status and each department's
     * confirmed_status.
     */
    public static final int Task_Confirm_Status_Not = 1; //未被确认
    public static final int Task_Confirm_Status_Ok = 2; //全部被确认


    public static final int Task_Mine = 1;//任务是我的
}
