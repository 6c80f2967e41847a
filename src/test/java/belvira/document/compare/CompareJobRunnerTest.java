/*
 * Runs compare jobs end to end on two text documents loaded from temp files, with one ObjectCache
 * holding both each job's status and its uploaded report. The runner is driven as prepareJob, then
 * runJob. Between or after those calls, the static queryJobStatus, abortJob and deleteJob read or
 * change the status stored under user token "user" and job token "job". The tests check status
 * changes, listener events, argument checks, error reporting and the serialized status.
 */
package belvira.document.compare;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;

import belvira.ArgumentNullException;
import belvira.ArgumentOutOfRangeException;
import belvira.RasterException;
import belvira.caching.ObjectCache;
import belvira.document.DocumentFactory;
import belvira.document.LEADDocument;
import belvira.document.UploadDocumentOptions;

class CompareJobRunnerTest
{
	@TempDir
	Path _folder;

	/**
	 * JUnit Jupiter makes a new test instance for each test method by default, so each test starts
	 * with an empty cache.
	 */
	private final ObjectCache _cache = new ObjectCache();

	/**
	 * The tokens set here are the ones query() looks up. The status cache is the shared cache so
	 * query() sees what the runner writes. The output cache is left unset, and the validation test
	 * shows prepareJob then takes the status cache for it.
	 */
	private CompareJobData newJob(String first, String second) throws IOException
	{
		CompareJobData data = new CompareJobData();
		data.setJobToken("job");
		data.setUserToken("user");
		data.setDocuments(Arrays.asList(TestDocuments.load(_folder, first), TestDocuments.load(_folder, second)));
		data.setStatusCache(_cache);
		return data;
	}

	private CompareJobData query()
	{
		// Gives null when the cache holds no status for these tokens, as after deleteJob or for an
		// unknown job token.
		return CompareJobRunner.queryJobStatus(_cache, "user", "job");
	}

	@Test
	void runJobComparesAndUploadsTheReportThroughTheCache() throws IOException
	{
		// "\f" starts a new page, so the only change is "old" to "new" on page 2.
		CompareJobData data = newJob("first page\fold words\n", "first page\fnew words\n");
		CompareJobRunner runner = new CompareJobRunner();

		// prepareJob alone already stores a status of comparing, with its start time, in the
		// cache.
		runner.prepareJob(data);
		CompareJobData status = query();
		assertEquals(CompareStatus.comparing, status.getJobStatus());
		assertFalse(status.getIsCompleted());
		assertNotNull(status.getJobStartedTimestamp());

		runner.runJob(data);
		assertNull(data.getErrors());
		status = query();
		assertEquals(CompareStatus.completed, status.getJobStatus());
		assertTrue(status.getIsCompleted());
		assertNotNull(status.getJobCompletedTimestamp());
		assertNotNull(status.getJobStatusChangedTimestamp());
		// The output URI points to cache data whose id is the output document id kept in the
		// status.
		assertEquals(status.getOutputDocumentId(), DocumentFactory.getLeadCacheData(status.getOutputUri()));

		// The report is read back as bytes from the shared cache, by the output document id. The
		// deleted word is struck through and is followed by the underlined inserted word.
		byte[] report = _cache.getCacheItem("document", byte[].class, status.getOutputDocumentId()).getValue();
		assertTrue(new String(report, StandardCharsets.UTF_8).contains("<span class='markdownStrikethrough markdownDelete'>old</span>"
				+ "<span class='markdownUnderline markdownInsert'>new</span>"));
	}

	@Test
	void abortBetweenPrepareAndRunStopsTheJobBeforeItsReport() throws IOException
	{
		CompareJobData data = newJob("one\n", "two\n");
		CompareJobRunner runner = new CompareJobRunner();
		runner.prepareJob(data);

		// Aborting after prepareJob makes the later runJob stop without a report, so neither the
		// status nor the data gets an output.
		CompareJobRunner.abortJob(_cache, "user", "job");
		runner.runJob(data);

		assertEquals(CompareStatus.aborted, query().getJobStatus());
		assertNull(query().getOutputDocumentId());
		assertNull(data.getOutputUri());
	}

	@Test
	void deleteJobRemovesTheStatusAndARunAfterItUploadsNothing() throws IOException
	{
		CompareJobData data = newJob("one\n", "two\n");
		CompareJobRunner runner = new CompareJobRunner();
		runner.prepareJob(data);
		// A job token that was never prepared gives null, not an error.
		assertNull(CompareJobRunner.queryJobStatus(_cache, "user", "other job"));

		CompareJobRunner.deleteJob(_cache, "user", "job");
		assertNull(query());
		// Running a deleted job does not write its status back and uploads nothing.
		runner.runJob(data);
		assertNull(query());
		assertNull(data.getOutputUri());

		assertThrows(ArgumentNullException.class, () -> CompareJobRunner.queryJobStatus(null, "user", "job"));
		assertThrows(ArgumentNullException.class, () -> CompareJobRunner.deleteJob(null, "user", "job"));
	}

	@Test
	void runJobFiresEachUploadOperationBeforeAndAfterToItsListeners() throws IOException
	{
		CompareJobData data = newJob("one\n", "two\n");
		CompareJobRunner runner = new CompareJobRunner();
		List<CompareJobRunnerEvent> events = new ArrayList<CompareJobRunnerEvent>();
		List<CompareJobRunnerEvent> removedEvents = new ArrayList<CompareJobRunnerEvent>();
		// The listener is kept in a variable so add and remove get the same object. A second
		// evaluation of removedEvents::add need not give an equal instance, so removing it might
		// match nothing.
		CompareJobRunnerEventListener removed = removedEvents::add;
		runner.addOperationListener(events::add);
		runner.addOperationListener(removed);
		runner.removeOperationListener(removed);

		// prepareJob returns the job data it was given, so it can feed runJob directly.
		runner.runJob(runner.prepareJob(data));

		List<String> names = new ArrayList<String>();
		for (CompareJobRunnerEvent event : events)
		{
			names.add(event.getOperation() + (event.isPostOperation() ? " after" : " before"));
			assertSame(data, event.getCompareJobData());
			// Only the beginUpload events carry UploadDocumentOptions as their data.
			assertEquals(event.getOperation() == CompareJobRunnerOperation.beginUpload, event.getData() instanceof UploadDocumentOptions);
		}
		// Each of the three upload operations fires once before and once after, in this order, and
		// only to the listener still added.
		assertEquals(Arrays.asList("beginUpload before", "beginUpload after", "upload before", "upload after", "endUpload before", "endUpload after"), names);
		assertTrue(removedEvents.isEmpty());
	}

	@Test
	void prepareJobValidatesTheJobDataAndRunJobReportsItsErrors() throws IOException
	{
		CompareJobRunner runner = new CompareJobRunner();
		CompareJobData data = newJob("one\n", "two\n");
		LEADDocument document = data.getDocuments().get(0);

		// A null or empty document list is reported as a null argument, while one or three
		// documents are out of range, so a job needs exactly two.
		data.setDocuments(null);
		assertThrows(ArgumentNullException.class, () -> runner.prepareJob(data));
		data.setDocuments(Collections.emptyList());
		assertThrows(ArgumentNullException.class, () -> runner.prepareJob(data));
		data.setDocuments(Arrays.asList(document));
		assertThrows(ArgumentOutOfRangeException.class, () -> runner.prepareJob(data));
		data.setDocuments(Arrays.asList(document, document, document));
		assertThrows(ArgumentOutOfRangeException.class, () -> runner.prepareJob(data));

		// A document with no pages passes prepareJob; it fails only when runJob compares it.
		data.setDocuments(Arrays.asList(document, new LEADDocument()));
		data.setStatusCache(null);
		// With neither a status cache nor an output cache set, prepareJob rejects the job.
		assertThrows(ArgumentNullException.class, () -> runner.prepareJob(data));

		// Once an output cache is set, a missing status cache is no longer fatal. The next failure
		// is the unsupported mime type, and a later prepareJob fills the status cache from the
		// output cache.
		data.setOutputCache(_cache);
		data.setOutputMimetype("text/html");
		assertEquals("FEATURE_NOT_SUPPORTED", assertThrows(RasterException.class, () -> runner.prepareJob(data)).getMessage());

		// An empty mime type is replaced with the markdown mime type.
		data.setOutputMimetype("");
		runner.prepareJob(data);
		assertEquals(CompareJobRunner.MARKDOWN_MIME_TYPE, data.getOutputMimetype());
		assertSame(_cache, data.getStatusCache());
		assertEquals(CompareStatus.comparing, query().getJobStatus());

		data.setOutputCache(null);
		// The reverse also holds: a missing output cache is filled from the status cache.
		runner.prepareJob(data);
		assertSame(_cache, data.getOutputCache());

		// The second document has no pages
		runner.runJob(data);
		// The same error list goes to the data and to the failed status in the cache.
		assertEquals(Arrays.asList("document"), data.getErrors());
		assertEquals(CompareStatus.failed, query().getJobStatus());
		assertEquals(Arrays.asList("document"), query().getErrors());
	}

	@Test
	void theFinishedJobStatusSerializesUnderItsAnnotatedNames() throws Exception
	{
		CompareJobData data = newJob("alpha beta\n", "alpha zeta\n");
		CompareJobRunner runner = new CompareJobRunner();
		// A full run is needed so the status carries compare results down to the character bounds.
		runner.runJob(runner.prepareJob(data));
		CompareJobData status = query();

		StringWriter xml = new StringWriter();
		JAXBContext.newInstance(CompareJobData.class).createMarshaller().marshal(status, xml);
		for (String json : Arrays.asList(new ObjectMapper().writeValueAsString(status), new Gson().toJson(status)))
		{
			// The completed status is written as the number 3. x is 1152.0 because "zeta" starts
			// at column 6 of the grid: 720 + 6 * 72 = 1152.
			for (String name : Arrays.asList("jobToken\":\"job", "userToken\":\"user", "jobStatus\":3", "isCompleted\":true",
					"outputDocumentId\":\"" + status.getOutputDocumentId(), "compareResults\":{", "differences\":[{", "additions\":[{",
					"deletions\":[{", "bounds\":{", "x\":1152.0"))
				assertTrue(json.contains("\"" + name), json);
			// The documents and the caches are left out of both JSON forms.
			assertFalse(json.contains("documents") || json.contains("Cache"), json);
		}
		for (String element : Arrays.asList("<jobToken>job", "<userToken>user", "<jobStatus>3", "<isCompleted>true",
				"<outputDocumentId>" + status.getOutputDocumentId(), "<compareResults>", "<differences>", "<additions>",
				"<deletions>", "<bounds>", "<x>1152.0"))
			assertTrue(xml.toString().contains(element), xml.toString());
		// The XML form leaves the documents and caches out as well.
		assertFalse(xml.toString().contains("documents") || xml.toString().contains("Cache"), xml.toString());
	}
}
