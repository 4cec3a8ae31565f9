package com.zenverio.goms.task

/**
 * Posted after a demand was taken, so the task lists reload.
 */
class NewTaskEvent
