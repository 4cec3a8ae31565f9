package com.zenverio.goms.kmg.talent.cache;

import com.zenverio.goms.kmg.module.talent.data.model.TaskBasicModel;

/**
 * Supplies the TaskBasicModel type for the JSON parse in getTaskBasicModel.
 */
public final class TaskBasicTypeToken extends g.j.c.a0.a<TaskBasicModel> {
}
