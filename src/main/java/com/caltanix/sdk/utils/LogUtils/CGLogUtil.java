package com.caltanix.sdk.utils.LogUtils;

import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;

/**
 * A module's logger: builds its log beans with the module and tag filled in and hands them to LogUtil.
 */
public class CGLogUtil {
    private final String module;
    private final String tag;
    /**
     * On by default; turning it off silences only this logger's console-only lines.
     */
    private boolean isLog = true;

    public CGLogUtil(String module, String tag) {
        this.module = module;
        this.tag = tag;
    }

    /** A bean that may be reported to RUM (when its chain sets logType(rum)). */
    public CGNormalReportLog.Builder setBuilder() {
        return new CGNormalReportLog.Builder(tag, module);
    }

    /** A bean for the terminal only. */
    public CGNormalReportLog.Builder setTerminalBuilder() {
        // isSend(false) keeps this bean out of RUM even if its type is later set to rum.
        return new CGNormalReportLog.Builder(tag, module).isSend(false);
    }

    /** Console-only lines of this logger are dropped when its log is off; rum lines still go on. */
    public void logToTerminal(CGLog log) {
        if (log == null) {
            return;
        }
        // Rum lines pass even with the log off, because LogUtil decides on reporting by its own
        // rules.
        if (isLog || CGLog.LogType.rum.name().equals(log.getType())) {
            LogUtil.terminal(log);
        }
    }

    public void setLog(boolean log) {
        isLog = log;
    }
}
