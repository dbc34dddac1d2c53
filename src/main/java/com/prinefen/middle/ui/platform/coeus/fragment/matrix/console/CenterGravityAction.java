package com.prinefen.middle.ui.platform.coeus.fragment.matrix.console;

import checks.Intrinsics;

import app.functional.UnitValue;

import functions.ActionCallback;

import message.MessageBuilder;

import runtime.Lambda;

/**
 * Message-view callback for the delete dialog that centers the message text both ways.
 */
public final class CenterGravityAction extends Lambda implements
        ActionCallback<MessageBuilder, UnitValue> {
    
    public static final CenterGravityAction INSTANCE = new CenterGravityAction();

    @Override
    public UnitValue invoke(MessageBuilder messageBuilder) {
        MessageBuilder messageBuilder1 = messageBuilder;
        Intrinsics.checkNotNullParameter(messageBuilder1, "$this$message");
        // 1 | 16 is Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, which equals
        // Gravity.CENTER (17).
        messageBuilder1.messageView.setGravity(1 | 16);
        return UnitValue.UNIT;
    }

    public CenterGravityAction() {
        super(1);
    }
}
