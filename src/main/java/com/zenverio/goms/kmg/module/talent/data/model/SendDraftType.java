package com.zenverio.goms.kmg.module.talent.data.model;

public class SendDraftType {

    // TODO static DRAFT
    // TODO static SENG
}
