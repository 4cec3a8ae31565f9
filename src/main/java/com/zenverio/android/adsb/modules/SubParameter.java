/*
 * Bundle of line, airport, airline, aircraft and plane-model lists plus two combined filters that
 * pair line lists with airline include and except strings. It has no setters of its own, so its
 * fields are filled only by Builder.build. Equality and text form both go through JsonUtils
 * serialization, so two instances are equal when their JSON strings match.
 */
package com.zenverio.android.adsb.modules;

import android.text.TextUtils;

import com.zenverio.android.util.JsonUtils;

import java.util.List;

public class SubParameter {


  /**
   * Line and Airport both hold lists of the same org/dst Line pairs.
   */
  List<Line> Line;
  List<Line> Airport;
  List<String> Airline_include;
  List<String> Aircraft;
  private List<String> planeModel;
  AirportAndAriLine airportAndAriLine;
  LineAndAirline lineAndAirline;

  /**
   * Private, so outside code must go through Builder.
   */
  private SubParameter() {

  }

  /**
   * Compares the serialized JSON, so list order and every field affect the result. Any other type
   * falls to Object.equals, which is false for a different object.
   */
  @Override
  public boolean equals(Object obj) {

    if (obj == null) {
      return false;
    } else if (obj instanceof SubParameter) {
      SubParameter other = (SubParameter) obj;
      return TextUtils.equals(JsonUtils.toJson(this), JsonUtils.toJson(other));
    } else {
      return super.equals(obj);
    }
  }

  public List<String> getAircraft() {
    return Aircraft;
  }

  public List<String> getAirline_include() {
    return Airline_include;
  }

  public List<Line> getAirport() {
    return Airport;
  }

  public AirportAndAriLine getAirportAndAriLine() {
    return airportAndAriLine;
  }

  /**
   * Gives the same string as toString.
   */
  public String getJsonString() {
    return JsonUtils.toJson(this);
  }

  public List<Line> getLine() {
    return Line;
  }

  public LineAndAirline getLineAndAirline() {
    return lineAndAirline;
  }

  public List<String> getPlaneModel() {
    return planeModel;
  }

  @Override
  public String toString() {
    return JsonUtils.toJson(this);
  }

  /**
   * Airport pairs combined with airline include and except strings; it has the same shape as
   * LineAndAirline apart from the list's name.
   */
  public static class AirportAndAriLine {

    private List<Line> airport;
    private String airlineInclude;
    private String airlineExcept;

    public String getAirlineExcept() {
      return airlineExcept;
    }

    public String getAirlineInclude() {
      return airlineInclude;
    }

    public List<Line> getAirport() {
      return airport;
    }


    public void setAirlineExcept(String airlineExcept) {
      this.airlineExcept = airlineExcept;
    }

    public void setAirlineInclude(String airlineInclude) {
      this.airlineInclude = airlineInclude;
    }

    public void setAirport(List<Line> airport) {
      this.airport = airport;
    }

  }

  /**
   * Pair of org and dst strings; the no-argument constructor leaves both null.
   */
  public static class Line {

    private String org;
    private String dst;

    public Line() {
    }

    public Line(String org, String dst) {
      this.org = org;
      this.dst = dst;
    }

    public String getDst() {
      return dst;
    }

    public String getOrg() {
      return org;
    }

    public void setDst(String dst) {
      this.dst = dst;
    }

    public void setOrg(String org) {
      this.org = org;
    }
  }

  public static class LineAndAirline {

    private List<Line> lines;
    private String airlineInclude;
    private String airlineExcept;

    public String getAirlineExcept() {
      return airlineExcept;
    }

    public String getAirlineInclude() {
      return airlineInclude;
    }

    public List<Line> getLines() {
      return lines;
    }

    public void setAirlineExcept(String airlineExcept) {
      this.airlineExcept = airlineExcept;
    }

    public void setAirlineInclude(String airlineInclude) {
      this.airlineInclude = airlineInclude;
    }

    public void setLines(List<Line> lines) {
      this.lines = lines;
    }

  }

  /**
   * Holds the same fields as SubParameter. build copies the references into a new instance, so
   * lists set here are shared, not copied, and one Builder can produce several parameters that
   * share them.
   */
  public static class Builder {

    List<Line> Line;
    List<Line> Airport;
    List<String> Airline_include;
    List<String> Aircraft;
    List<String> planeModel;
    AirportAndAriLine airportAndAriLine;
    LineAndAirline lineAndAirline;

    public SubParameter build() {
      SubParameter parameter = new SubParameter();
      parameter.Line = Line;
      parameter.Airport = Airport;
      parameter.Airline_include = Airline_include;
      parameter.Aircraft = Aircraft;
      parameter.airportAndAriLine = airportAndAriLine;
      parameter.lineAndAirline = lineAndAirline;
      parameter.planeModel = planeModel;
      return parameter;
    }

    /**
     * Each setter returns this for chaining; fields never set stay null in the built parameter.
     */
    public Builder setAircraft(List<String> aircraft) {
      Aircraft = aircraft;
      return this;
    }

    public Builder setAirline_include(List<String> airline_include) {
      Airline_include = airline_include;
      return this;
    }

    public Builder setAirport(List<Line> airport) {
      Airport = airport;
      return this;
    }

    public Builder setAirportAndAriLine(AirportAndAriLine airportAndAriLine) {
      this.airportAndAriLine = airportAndAriLine;
      return this;
    }

    public Builder setLine(List<Line> line) {
      Line = line;
      return this;
    }

    public Builder setLineAndAirline(LineAndAirline lineAndAirline) {
      this.lineAndAirline = lineAndAirline;
      return this;
    }

    public Builder setPlaneModel(List<String> planeModel) {
      this.planeModel = planeModel;
      return this;
    }
  }
}
