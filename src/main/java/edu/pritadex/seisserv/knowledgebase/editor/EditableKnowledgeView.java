package edu.pritadex.seisserv.knowledgebase.editor;

/**
 * View that can be made editable and has knowledge set.
 */
interface EditableKnowledgeView
{
	public void setEditable(boolean flag);

	/**
	 * SnsPanel dereferences the bundle, so it must not be null.
	 */
	public void setKnowledgebase(KnowledgeBundle knowledge);

}
