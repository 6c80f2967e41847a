package belvira.document.compare;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import belvira.caching.ObjectCache;
import belvira.document.DocumentFactory;

class CompareJobRunnerTest
{
	@TempDir
	Path _folder;

	private final ObjectCache _cache = new ObjectCache();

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
		return CompareJobRunner.queryJobStatus(_cache, "user", "job");
	}

	@Test
	void runJobComparesAndUploadsTheReportThroughTheCache() throws IOException
	{
		CompareJobData data = newJob("first page\fold words\n", "first page\fnew words\n");
		CompareJobRunner runner = new CompareJobRunner();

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
		assertEquals(status.getOutputDocumentId(), DocumentFactory.getLeadCacheData(status.getOutputUri()));

		byte[] report = _cache.getCacheItem("document", byte[].class, status.getOutputDocumentId()).getValue();
		assertTrue(new String(report, StandardCharsets.UTF_8).contains("<span class='markdownStrikethrough markdownDelete'>old</span>"
				+ "<span class='markdownUnderline markdownInsert'>new</span>"));
	}
}
