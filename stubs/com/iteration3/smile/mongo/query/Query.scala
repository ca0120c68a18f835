// Stand-in for the com.iteration3.smile framework, which no registry serves.
package com.iteration3.smile.mongo.query

import java.util
import com.iteration3.smile.mongo.CollectionTypes
import com.mongodb.BasicDBObject
import org.bson.types.ObjectId

/** The criteria that each field's is puts into query, under ps before the field's name. */
class Query[T <: CollectionTypes](query: util.Map[String, AnyRef], ps: String) {
  class Field[V](name: String) {
    def is(value: V): T#Query = {
      query.put(ps + name, value.asInstanceOf[AnyRef])
      Query.this.asInstanceOf[T#Query]
    }
  }

  def fieldObjectId(name: String) = new Field[ObjectId](name)
  def fieldString(name: String) = new Field[String](name)
  def fieldInt(name: String) = new Field[Int](name)

  def toDBObject: BasicDBObject = new BasicDBObject(query)
}

/** The values that each field's set puts into update, applied with options' flags. */
class Update[T <: CollectionTypes](update: util.Map[String, AnyRef], val options: UpdateOptionsBuilder, ps: String) {
  class Field[V](name: String) {
    def set(value: V): T#Update = {
      update.put(ps + name, value.asInstanceOf[AnyRef])
      Update.this.asInstanceOf[T#Update]
    }
  }

  def fieldObjectId(name: String) = new Field[ObjectId](name)
  def fieldString(name: String) = new Field[String](name)
  def fieldInt(name: String) = new Field[Int](name)

  def toDBObject: BasicDBObject = new BasicDBObject("$set", new BasicDBObject(update))
}

class UpdateOptionsBuilder(var upsert: Boolean = false, var multi: Boolean = false)
