package bellevia.play.parseapi

case class ParseQuery(className: String){
  def getObjectWithId: Unit ={

  }
}

object ParseQuery {
  /**
   * Same as ParseQuery(className); the name is kept unchecked, even when null or empty.
   */
  def queryWithClassName(className: String): ParseQuery = {
    new ParseQuery(className)
  }
}
