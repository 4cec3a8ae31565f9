/*
 * Row type of the score record list; it declares no fields.
 */
package com.zenverio.goms.kmg.module.talent.data.model;

public class ScoreModel {

}
