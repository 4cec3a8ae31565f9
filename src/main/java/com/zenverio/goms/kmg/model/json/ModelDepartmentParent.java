package com.zenverio.goms.kmg.model.json;

import java.util.List;

/**
 * A department of the department list as the server sends it; ServiceDepartmentList caches the list, which the
 * department picker reads back as DepartmentModel.
 */
public class ModelDepartmentParent {

    private String department_id;
    private String department_name;
    private List<ModelDepartmentParent> son;
}
