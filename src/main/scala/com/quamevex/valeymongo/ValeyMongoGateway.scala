package com.quamevex.valeymongo

import com.mongodb.{DB, MongoClient, MongoClientURI}

/**
 * The one client, made on first use from the system property valeymongo.uri.
 */
object ValeyMongoGateway {
  private lazy val uri = new MongoClientURI(System.getProperty("valeymongo.uri", "mongodb://localhost:27017/valey"))
  private lazy val client = new MongoClient(uri)

  def getDb: DB = client.getDB(uri.getDatabase)
}
