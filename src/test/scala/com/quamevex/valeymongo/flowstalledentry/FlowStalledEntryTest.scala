/*
 * Exercises the flow-stalled-entry library against an in-memory MongoServer started once per
 * class. startServer points valeymongo.uri at it before any test touches ValeyMongoGateway, whose
 * lazy client then reads that setting. Each test begins with an emptied collection, stores rows
 * through row and stored, and checks round trips, chained queries, id lookups, update flags,
 * removal and the checker.
 */
package com.quamevex.valeymongo.flowstalledentry

import com.iteration3.smile.mongo.query.UpdateOptionsBuilder
import com.quamevex.valeymongo.ValeyMongoGateway
import cytevo.writer.task.{DomainRef, QueryRef}
import de.bwaldvogel.mongo.MongoServer
import de.bwaldvogel.mongo.backend.memory.MemoryBackend
import org.bson.types.ObjectId
import org.junit.Assert._
import org.junit.{AfterClass, Before, BeforeClass, Test}

object FlowStalledEntryTest {
  /**
   * One server serves every test in the class; JUnit calls the static hooks below once around
   * them.
   */
  private val server = new MongoServer(new MemoryBackend())

  @BeforeClass def startServer(): Unit = {
    val address = server.bind()
    // Must run before ValeyMongoGateway's first use: its uri is a lazy val read once, so a later
    // change to the property would not reach the client.
    System.setProperty("valeymongo.uri", s"mongodb://${address.getHostString}:${address.getPort}/valey")
  }

  @AfterClass def stopServer(): Unit = server.shutdownNow()
}

class FlowStalledEntryTest {
  private def db = ValeyMongoGateway.getDb
  private def writer = FlowStalledEntryWriter(db)
  /**
   * Varies only cid, teamCode and priority; displayId comes from cid, so cid "a" gives "D-a".
   */
  private def row(cid: String, teamCode: String = "fin", priority: Int = 1) =
    FlowStalledEntryRow(new ObjectId, "flow", Some(teamCode), "net", priority, "{}", "D-" + cid, cid, None, Some("web"), None)
  private def stored(rows: FlowStalledEntryRow*) = { rows.foreach(writer.insert); rows }

  /**
   * Empties the collection before each test so counts and find results cover only that test's
   * rows.
   */
  @Before def clear(): Unit = writer.remove()

  @Test def connectsToTheDatabaseTheSettingNames(): Unit = {
    assertEquals("valey", db.getName)
    stored(row("a"))
    assertEquals(1L, FlowStalledEntryQuery().count)
  }

  @Test def writeThenReadRoundTripKeepsEveryField(): Unit = {
    val full = row("a").copy(parentTaskId = Some(new ObjectId), createdBy = Some("ann"))
    // Only _id and cid are set, so the round trip must bring unset String fields back as null and
    // Option fields as None, as the toString check spells out.
    val sparse = FlowStalledEntryRow(_id = new ObjectId, cid = "b")
    stored(full, sparse)
    assertEquals(Some(full), FlowStalledEntryQuery.findById(full._id))
    assertEquals(Some(sparse), FlowStalledEntryQuery.findById(sparse._id, db))
    assertEquals(s"FlowStalledEntryRow(_id=${sparse._id},fqFlowName=null,teamCode=None,netName=null,priority=${sparse.priority}," +
      "initData=null,displayId=null,cid=b,parentTaskId=None,source=None,createdBy=None)", sparse.toString)
  }

  @Test def queriesChainOverFields(): Unit = {
    // a is fin with priority 2, b is fin with 5, c is ops, so the fin query matches a and b, and
    // fin plus priority 5 matches only b.
    val Seq(a, b, _) = stored(row("a", priority = 2), row("b", priority = 5), row("c", teamCode = "ops"))
    val fin = FlowStalledEntryQuery().teamCode.is("fin").netName.is("net")
    assertEquals(Set(a, b), fin.find.toSet)
    assertEquals(Set(a, b), fin.lazyFind(db).toSet)
    assertEquals(2L, fin.count(db))
    assertEquals(Some(b), FlowStalledEntryQuery().teamCode.is("fin").priority.is(5).findOne)
    assertEquals(None, FlowStalledEntryQuery().cid.is("z").findOne(db))
    assertTrue(fin.exists && fin.exists(db))
    assertTrue(FlowStalledEntryQuery().cid.is("z").notExists && !fin.notExists(db))
  }

  @Test def looksUpByIdOrItsHexString(): Unit = {
    val Seq(a, _) = stored(row("a"), row("b"))
    val hex = a._id.toHexString
    assertEquals(Some(a), FlowStalledEntryQuery.findById(hex))
    assertEquals(List(a), FlowStalledEntryQuery.withId(hex).find)
    assertTrue(FlowStalledEntryQuery.idExists(hex, db))
    assertFalse(FlowStalledEntryQuery.idExists(new ObjectId))
  }

  @Test def aStringThatIsNoObjectIdThrows(): Unit = {
    // fail() throws an AssertionError, which the catch does not take, so a call that accepts the
    // string fails the test.
    for (call <- Seq[String => Any](FlowStalledEntryQuery.findById, FlowStalledEntryQuery.withId, writer.removeById))
      try { call("not-an-id"); fail() } catch { case _: IllegalArgumentException => }
  }

  @Test def updateSetsFieldsOfTheMatchedRow(): Unit = {
    val Seq(a, b) = stored(row("a"), row("b"))
    writer.update(FlowStalledEntryQuery.withId(a._id), FlowStalledEntryUpdate().priority.set(9).createdBy.set("bob"))
    assertEquals(Set(a.copy(priority = 9, createdBy = Some("bob")), b), FlowStalledEntryQuery().find.toSet)
  }

  @Test def updateUpsertsAndUpdatesManyOnlyWhenAskedTo(): Unit = {
    stored(row("a"), row("b"))
    val fin = FlowStalledEntryQuery().teamCode.is("fin")
    // Default options update one matching row only: the count is 1 here and 2 once multi is set;
    // with no match nothing is written unless upsert is set.
    writer.update(fin, FlowStalledEntryUpdate().priority.set(7))
    assertEquals(1L, FlowStalledEntryQuery().priority.is(7).count)
    writer.update(fin, new FlowStalledEntryUpdate(options = new UpdateOptionsBuilder(multi = true)).priority.set(7))
    assertEquals(2L, FlowStalledEntryQuery().priority.is(7).count)
    writer.update(FlowStalledEntryQuery().cid.is("c"), FlowStalledEntryUpdate().priority.set(3))
    assertFalse(FlowStalledEntryQuery().cid.is("c").exists)
    writer.update(FlowStalledEntryQuery().cid.is("c"), new FlowStalledEntryUpdate(options = new UpdateOptionsBuilder(upsert = true)).priority.set(3))
    assertEquals(Some(3), FlowStalledEntryQuery().cid.is("c").findOne.map(_.priority))
  }

  @Test def removesByQueryByIdAndAll(): Unit = {
    // Removing ops drops c, then a goes by hex string and b by ObjectId, leaving only d.
    val Seq(a, b, c, d) = stored(row("a"), row("b"), row("c", teamCode = "ops"), row("d"))
    writer.remove(FlowStalledEntryQuery().teamCode.is("ops"))
    writer.removeById(a._id.toHexString)
    writer.removeById(b._id)
    assertEquals(List(d), FlowStalledEntryQuery().find)
    writer.remove()
    assertEquals(0L, FlowStalledEntryQuery().count)
  }

  @Test def checkGivesAnEmptyMapWhenEveryRowPasses(): Unit = {
    // The second row carries only an _id, yet the checker still reports no failure for either row.
    val Seq(a, _) = stored(row("a"), FlowStalledEntryRow(_id = new ObjectId))
    assertEquals(Map(), a.check)
    assertEquals(Map(), FlowStalledEntryChecker.check)
  }

  @Test def taskRefsAreEqualOnlyByReference(): Unit = {
    val domain = new DomainRef
    assertEquals(domain, domain)
    assertNotEquals(domain, new DomainRef)
    assertNotEquals(new QueryRef, new QueryRef)
  }
}
