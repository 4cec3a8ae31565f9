package com.zenverio.goms.appfmk.model.event

/**
 * Posted on the EventBus when the session has ended (code 105) and the user must log in again.
 */
class ReLoginEvent
