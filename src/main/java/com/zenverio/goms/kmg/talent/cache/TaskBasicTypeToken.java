/*
 * Gson TypeToken subclass that carries TaskBasicModel as the type TalentDataCache parses its
 * stored JSON into.
 */
package com.zenverio.goms.kmg.talent.cache;

import com.zenverio.goms.kmg.module.talent.data.model.TaskBasicModel;
import com.google.gson.reflect.TypeToken;

public final class TaskBasicTypeToken extends TypeToken<TaskBasicModel> {
}
