// Stand-in for the com.iteration3.smile framework, which no registry serves.
package com.iteration3.smile.mongo.reader

import com.iteration3.smile.AbsentValue
import com.mongodb.BasicDBObject
import org.bson.types.ObjectId

/**
 * Writes no null, no None and no absent Int; reads a missing key back as null, None or
 * AbsentValue.IntAbsentValue.
 */
class BasicDbObjectWrapper(dbObject: BasicDBObject) {
  private def put(key: String, value: AnyRef): Unit = if (value != null) dbObject.put(key, value)

  def putObjectId(key: String, value: ObjectId): Unit = put(key, value)
  def putObjectIdOption(key: String, value: Option[ObjectId]): Unit = put(key, value.orNull)
  def putString(key: String, value: String): Unit = put(key, value)
  def putStringOption(key: String, value: Option[String]): Unit = put(key, value.orNull)
  def putInt(key: String, value: Int): Unit = if (value != AbsentValue.IntAbsentValue) put(key, Int.box(value))

  def getObjectId(key: String): ObjectId = dbObject.getObjectId(key)
  def getObjectIdOption(key: String): Option[ObjectId] = Option(getObjectId(key))
  def getString(key: String): String = dbObject.getString(key)
  def getStringOption(key: String): Option[String] = Option(getString(key))
  def getInt(key: String): Int = if (dbObject.containsField(key)) dbObject.getInt(key) else AbsentValue.IntAbsentValue
}
