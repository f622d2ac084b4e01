/*
 * An immutable result of one command, built by a plugin and passed through
 * MessageSender.transmitCommandResult to IPushReceiver.onCommandResult. This class does not
 * interpret its numeric codes.
 */
package com.lanvitor.android.sdk.NirvanaPush;

import java.util.Set;

/**
 * The result of a command sent to a push plugin (start, stop, alias, tags).
 */
public class PushCommand {

    private final int type;
    /**
     * Lets a receiver tell which channel reported, since NirvanaPush sends each start, stop,
     * register and unregister to every plugin.
     */
    private final int pluginCode;
    private final int resultCode;
    private final String registrationId;
    private final String alias;
    /**
     * Stored as given, not copied, so a caller that changes the set afterwards changes what
     * getTags returns; it may be null.
     */
    private final Set<String> tags;

    public PushCommand(int type, int pluginCode, int resultCode, String registrationId, String alias, Set<String> tags) {
        this.type = type;
        this.pluginCode = pluginCode;
        this.resultCode = resultCode;
        this.registrationId = registrationId;
        this.alias = alias;
        this.tags = tags;
    }

    public int getType() {
        return type;
    }

    public int getPluginCode() {
        return pluginCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    @Override
    public String toString() {
        return "PushCommand{type=" + type + ", pluginCode=" + pluginCode + ", resultCode=" + resultCode
                + ", registrationId=" + registrationId + ", alias=" + alias + ", tags=" + tags + '}';
    }
}
